package com.qualero.android.amwaythai.model;

/**
 * Flat reply for a PV/BV lookup. It holds request echo fields, distributor identity, volumes and
 * report stamp, all as text that starts as "".
 */
public class FeedPvBv {

	/**
	 * Defaulting each field to "" lets the view bind them straight away. Setters do not guard
	 * against null, so a null passed in stays null.
	 */
	private String bonusLevel = "";
	/**
	 * distBus is this class's name for the value other beans call distBusinessNature. Use the
	 * names as they stand when mapping between beans.
	 */
	private String distBus = "";
	private String distClass = "";
	private String distNumber = "";
	private String distributorName = "";
	/**
	 * groupPersonalBV and groupPersonalPV sit where FeedMTDSummaryBean has groupBV and groupPV. No
	 * conversion between the two is done here.
	 */
	private String groupPersonalBV = "";
	private String groupPersonalPV = "";
	/**
	 * lastUpdateDate is text as received, with no format check.
	 */
	private String lastUpdateDate = "";
	/**
	 * memberPoint is a String. A numeric use has to parse it, and "" means not set.
	 */
	private String memberPoint = "";
	private String orderPeriod = "";
	private String personalBV = "";
	private String personalPV = "";
	private String printDetailFlag = "";
	private String productGroup = "";
	private String replyMessage = "";
	/**
	 * replycode and replyMessage carry the server's reply status as raw text. This class does not
	 * read or check them.
	 */
	private String replycode = "";
	private String reportDate = "";
	private String reportTime = "";
	private String reportType = "";

	/**
	 * getBonusLevel
	 * 
	 * @return bonusLevel type : String
	 */
	public String getBonusLevel() {
		return bonusLevel;
	}

	/**
	 * setBonusLevel
	 * 
	 * @param bonusLevel
	 *            type : String
	 */
	public void setBonusLevel(String bonusLevel) {
		this.bonusLevel = bonusLevel;
	}

	/**
	 * getDistBus
	 * 
	 * @return distBus type : String
	 */
	public String getDistBus() {
		return distBus;
	}

	/**
	 * setDistBus
	 * 
	 * @param distBus
	 *            type : String
	 */
	public void setDistBus(String distBus) {
		this.distBus = distBus;
	}

	/**
	 * getDistClass
	 * 
	 * @return distClass type : String
	 */
	public String getDistClass() {
		return distClass;
	}

	/**
	 * setDistClass
	 * 
	 * @param distClass
	 *            type : String
	 */
	public void setDistClass(String distClass) {
		this.distClass = distClass;
	}

	/**
	 * getDistNumber
	 * 
	 * @return distNumber type : String
	 */
	public String getDistNumber() {
		return distNumber;
	}

	/**
	 * setDistNumber
	 * 
	 * @param distNumber
	 *            type : String
	 */
	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}

	/**
	 * getDistributorName
	 * 
	 * @return distributorName type : String
	 */
	public String getDistributorName() {
		return distributorName;
	}

	/**
	 * setDistributorName
	 * 
	 * @param distributorName
	 *            type : String
	 */
	public void setDistributorName(String distributorName) {
		this.distributorName = distributorName;
	}

	/**
	 * getGroupPersonalBV
	 * 
	 * @return groupPersonalBV type : String
	 */
	public String getGroupPersonalBV() {
		return groupPersonalBV;
	}

	/**
	 * setGroupPersonalBV
	 * 
	 * @param groupPersonalBV
	 *            type : String
	 */
	public void setGroupPersonalBV(String groupPersonalBV) {
		this.groupPersonalBV = groupPersonalBV;
	}

	/**
	 * getGroupPersonalPV
	 * 
	 * @return groupPersonalPV type : String
	 */
	public String getGroupPersonalPV() {
		return groupPersonalPV;
	}

	/**
	 * setGroupPersonalPV
	 * 
	 * @param groupPersonalPV
	 *            type : String
	 */
	public void setGroupPersonalPV(String groupPersonalPV) {
		this.groupPersonalPV = groupPersonalPV;
	}

	/**
	 * getLastUpdateDate
	 * 
	 * @return lastUpdateDate type : String
	 */
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	/**
	 * setLastUpdateDate
	 * 
	 * @param lastUpdateDate
	 *            type : String
	 */
	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * getMemberPoint
	 * 
	 * @return memberPoint type : String
	 */
	public String getMemberPoint() {
		return memberPoint;
	}

	/**
	 * setMemberPoint
	 * 
	 * @param memberPoint
	 *            type : String
	 */
	public void setMemberPoint(String memberPoint) {
		this.memberPoint = memberPoint;
	}

	/**
	 * getOrderPeriod
	 * 
	 * @return orderPeriod type : String
	 */
	public String getOrderPeriod() {
		return orderPeriod;
	}

	/**
	 * setOrderPeriod
	 * 
	 * @param orderPeriod
	 *            type : String
	 */
	public void setOrderPeriod(String orderPeriod) {
		this.orderPeriod = orderPeriod;
	}

	/**
	 * getPersonalBV
	 * 
	 * @return personalBV type : String
	 */
	public String getPersonalBV() {
		return personalBV;
	}

	/**
	 * setPersonalBV
	 * 
	 * @param personalBV
	 *            type : String
	 */
	public void setPersonalBV(String personalBV) {
		this.personalBV = personalBV;
	}

	/**
	 * getPersonalPV
	 * 
	 * @return personalPV type : String
	 */
	public String getPersonalPV() {
		return personalPV;
	}

	/**
	 * setPersonalPV
	 * 
	 * @param personalPV
	 *            type : String
	 */
	public void setPersonalPV(String personalPV) {
		this.personalPV = personalPV;
	}

	/**
	 * getPrintDetailFlag
	 * 
	 * @return printDetailFlag type : String
	 */
	public String getPrintDetailFlag() {
		return printDetailFlag;
	}

	/**
	 * setPrintDetailFlag
	 * 
	 * @param printDetailFlag
	 *            type : String
	 */
	public void setPrintDetailFlag(String printDetailFlag) {
		this.printDetailFlag = printDetailFlag;
	}

	/**
	 * getProductGroup
	 * 
	 * @return productGroup type : String
	 */
	public String getProductGroup() {
		return productGroup;
	}

	/**
	 * setProductGroup
	 * 
	 * @param productGroup
	 *            type : String
	 */
	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}

	/**
	 * getReplyMessage
	 * 
	 * @return replyMessage type : String
	 */
	public String getReplyMessage() {
		return replyMessage;
	}

	/**
	 * setReplyMessage
	 * 
	 * @param replyMessage
	 *            type : String
	 */
	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	/**
	 * getReplycode
	 * 
	 * @return replycode type : String
	 */
	public String getReplycode() {
		return replycode;
	}

	/**
	 * setReplycode
	 * 
	 * @param replycode
	 *            type : String
	 */
	public void setReplycode(String replycode) {
		this.replycode = replycode;
	}

	/**
	 * getReportDate
	 * 
	 * @return reportDate type : String
	 */
	public String getReportDate() {
		return reportDate;
	}

	/**
	 * setReportDate
	 * 
	 * @param reportDate
	 *            type : String
	 */
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	/**
	 * getReportTime
	 * 
	 * @return reportTime type : String
	 */
	public String getReportTime() {
		return reportTime;
	}

	/**
	 * setReportTime
	 * 
	 * @param reportTime
	 *            type : String
	 */
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	/**
	 * getReportType
	 * 
	 * @return reportType type : String
	 */
	public String getReportType() {
		return reportType;
	}

	/**
	 * setReportType
	 * 
	 * @param reportType
	 *            type : String
	 */
	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
