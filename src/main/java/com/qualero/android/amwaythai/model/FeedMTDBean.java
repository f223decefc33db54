package com.qualero.android.amwaythai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for one month-to-date report reply, with its request echo fields, one head and a
 * list of summary rows. Every String field starts as "" rather than null, so callers can read them
 * before any setter runs.
 */
public class FeedMTDBean {

	private String	displayAllDownline		= "";
	private String	distNumber				= "";
	private String	orderPeriod				= "";
	private String	printDetailFlag			= "";
	private String	printWarehouseName		= "";
	private String	productGroup			= "";
	private String	replyMessage			= "";
	private String	replycode				= "";
	private String	reportType				= "";

	/**
	 * Starts null and has no lazy default, so getMtdHead returns null until setMtdHead is called.
	 */
	private FeedMTDHeadBean					mtdHead							= null;
	/**
	 * Starts as an empty list, so a reply with no summary rows still gives a list to iterate.
	 */
	private List<FeedMTDSummaryBean>		mtdSummaries					= new ArrayList< FeedMTDSummaryBean >();

	/**
	 * getDisplayAllDownline
	 * @return displayAllDownline type : String
	 */

	public String getDisplayAllDownline() {
		return displayAllDownline;
	}

	/**
	 * setDisplayAllDownline
	 * @param displayAllDownline type : String
	 */
	public void setDisplayAllDownline( String displayAllDownline ) {
		this.displayAllDownline = displayAllDownline;
	}

	/**
	 * getDistNumber
	 * @return distNumber type : String
	 */
	public String getDistNumber() {
		return distNumber;
	}

	/**
	 * setDistNumber
	 * @param distNumber type : String
	 */
	public void setDistNumber( String distNumber ) {
		this.distNumber = distNumber;
	}

	/**
	 * getOrderPeriod
	 * @return orderPeriod type : String
	 */
	public String getOrderPeriod() {
		return orderPeriod;
	}

	/**
	 * setOrderPeriod
	 * @param orderPeriod type : String
	 */
	public void setOrderPeriod( String orderPeriod ) {
		this.orderPeriod = orderPeriod;
	}

	/**
	 * getPrintDetailFlag
	 * @return printDetailFlag type : String
	 */
	public String getPrintDetailFlag() {
		return printDetailFlag;
	}

	/**
	 * setPrintDetailFlag
	 * @param printDetailFlag type : String
	 */
	public void setPrintDetailFlag( String printDetailFlag ) {
		this.printDetailFlag = printDetailFlag;
	}

	/**
	 * getPrintWarehouseName
	 * @return printWarehouseName type : String
	 */
	public String getPrintWarehouseName() {
		return printWarehouseName;
	}

	/**
	 * setPrintWarehouseName
	 * @param printWarehouseName type : String
	 */
	public void setPrintWarehouseName( String printWarehouseName ) {
		this.printWarehouseName = printWarehouseName;
	}

	/**
	 * getProductGroup
	 * @return productGroup type : String
	 */
	public String getProductGroup() {
		return productGroup;
	}

	/**
	 * setProductGroup
	 * @param productGroup type : String
	 */
	public void setProductGroup( String productGroup ) {
		this.productGroup = productGroup;
	}

	/**
	 * getReplyMessage
	 * @return replyMessage type : String
	 */
	public String getReplyMessage() {
		return replyMessage;
	}

	/**
	 * setReplyMessage
	 * @param replyMessage type : String
	 */
	public void setReplyMessage( String replyMessage ) {
		this.replyMessage = replyMessage;
	}

	/**
	 * getReplycode
	 * @return replycode type : String
	 */
	public String getReplycode() {
		return replycode;
	}

	/**
	 * setReplycode
	 * @param replycode type : String
	 */
	public void setReplycode( String replycode ) {
		this.replycode = replycode;
	}

	/**
	 * getReportType
	 * @return reportType type : String
	 */
	public String getReportType() {
		return reportType;
	}

	/**
	 * setReportType
	 * @param reportType type : String
	 */
	public void setReportType( String reportType ) {
		this.reportType = reportType;
	}

	/**
	 * getMtdHead
	 * @return mtdHead type : FeedMTDHeadBean
	 */
	public FeedMTDHeadBean getMtdHead() {
		return mtdHead;
	}

	/**
	 * setMtdHead
	 * @param mtdHead type : FeedMTDHeadBean
	 */
	public void setMtdHead( FeedMTDHeadBean mtdHead ) {
		this.mtdHead = mtdHead;
	}

	/**
	 * getMtdSummaries
	 * @return mtdSummaries type : List<FeedMTDSummaryBean>
	 */
	public List< FeedMTDSummaryBean > getMtdSummaries() {
		// Returns the live list, not a copy: adding to it changes this bean. It is null only if
		// setMtdSummary was given null, since this getter has no null fallback.
		return mtdSummaries;
	}

	/**
	 * setMtdSummary
	 * @param mtdSummaries type : List<FeedMTDSummaryBean>
	 */
	public void setMtdSummary( List< FeedMTDSummaryBean > mtdSummaries ) {
		// Named setMtdSummary, not setMtdSummaries, so a tool that matches setters to getters by
		// name will not pair it with getMtdSummaries. It stores the given list as is, null
		// included.
		this.mtdSummaries = mtdSummaries;
	}

}
