package com.qualero.android.amwaythai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply for viewing one order: the request echo fields, a head and the detail lines.
 */
public class FeedMTDOrderShowBean {

	private String							distNumber								= "";
	private String							orderNumber								= "";
	private String							replyMessage							= "";
	private String							replycode								= "";
	private String							reportType								= "";

	/**
	 * Both starts are null. The getters below create them on first read, so callers never see null
	 * unless a setter stored null afterwards.
	 */
	private FeedMTDOrderHeadBean			orderHeadBn								= null;
	private List<FeedMTDOrderDetailBean>	orderDetailList							= null;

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
	 * getOrderNumber
	 * @return orderNumber type : String
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * setOrderNumber
	 * @param orderNumber type : String
	 */
	public void setOrderNumber( String orderNumber ) {
		this.orderNumber = orderNumber;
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
	 * getOrderHeadBn
	 * @return orderHeadBn type : FeedMTDOrderHeadBean
	 */
	public FeedMTDOrderHeadBean getOrderHeadBn() {
		// Creates an empty head on first access and keeps it, so later calls return the same
		// object and changes made through it persist.
		if( orderHeadBn == null )
			orderHeadBn = new FeedMTDOrderHeadBean();

		return orderHeadBn;
	}

	/**
	 * setOrderHeadBn
	 * @param orderHeadBn type : FeedMTDOrderHeadBean
	 */
	public void setOrderHeadBn( FeedMTDOrderHeadBean orderHeadBn ) {
		// Passing null here puts the field back to the unset state, and the next get will create a
		// fresh empty head.
		this.orderHeadBn = orderHeadBn;
	}

	/**
	 * getOrderDetailList
	 * @return orderDetailList type : List<FeedMTDOrderDetailBean>
	 */
	public List< FeedMTDOrderDetailBean > getOrderDetailList() {
		// Same lazy pattern: the first call makes and keeps an empty list. Items added to the
		// returned list are then held by this bean.
		if( orderDetailList == null )
			orderDetailList = new ArrayList< FeedMTDOrderDetailBean >();

		return orderDetailList;
	}

	/**
	 * setOrderDetailList
	 * @param orderDetailList type : List<FeedMTDOrderDetailBean>
	 */
	public void setOrderDetailList( List< FeedMTDOrderDetailBean > orderDetailList ) {
		// The given list is stored by reference, so later changes to it by the caller show up
		// here.
		this.orderDetailList = orderDetailList;
	}

}
