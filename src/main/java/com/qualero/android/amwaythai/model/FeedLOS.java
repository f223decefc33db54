/*
 * Holds one server reply as thirteen string fields: distNumber, a data path, a language, an order
 * period, the reply code and message, the report date, time and type, a print status and three
 * flag values. Nothing is parsed or checked, so dates, times and flags keep the exact text the
 * caller set.
 */
package com.qualero.android.amwaythai.model;

/**
 * 
 * FeedLOS Keeps the response from server
 */
public class FeedLOS {
	/**
	 * All fields start as empty strings. The flags are text rather than booleans, so callers
	 * compare them against whatever values the server sends.
	 */
	private String dataPath = "", distNumber = "", downloadFlag = "",
			language = "", orderPeriod = "", printAddressFlag = "",
			printDistStatus = "", printExpiredOver3Month = "",
			replyMessage = "", replycode = "", reportDate = "",
			reportTime = "", reportType = "";

	public String getDataPath() {
		return dataPath;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	public String getDistNumber() {
		return distNumber;
	}

	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}

	/**
	 * downloadFlag is a string, so an unset flag reads as an empty string, not false.
	 */
	public String getDownloadFlag() {
		return downloadFlag;
	}

	public void setDownloadFlag(String downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getOrderPeriod() {
		return orderPeriod;
	}

	public void setOrderPeriod(String orderPeriod) {
		this.orderPeriod = orderPeriod;
	}

	public String getPrintAddressFlag() {
		return printAddressFlag;
	}

	public void setPrintAddressFlag(String printAddressFlag) {
		this.printAddressFlag = printAddressFlag;
	}

	public String getPrintDistStatus() {
		return printDistStatus;
	}

	public void setPrintDistStatus(String printDistStatus) {
		this.printDistStatus = printDistStatus;
	}

	public String getPrintExpiredOver3Month() {
		return printExpiredOver3Month;
	}

	public void setPrintExpiredOver3Month(String printExpiredOver3Month) {
		this.printExpiredOver3Month = printExpiredOver3Month;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public String getReplycode() {
		return replycode;
	}

	public void setReplycode(String replycode) {
		this.replycode = replycode;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	/**
	 * The report time is kept apart from the report date; combining them into one moment is left
	 * to the caller.
	 */
	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getReportType() {
		return reportType;
	}

	public void setReportType(String reportType) {
		this.reportType = reportType;
	}

}
