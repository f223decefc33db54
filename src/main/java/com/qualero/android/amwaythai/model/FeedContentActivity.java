/*
 * Holds one server reply for activity content, all as strings: reply code and message, report
 * type, the requested activity, a from and a to date, a file size and a content data path. Each
 * accessor pair only stores and returns a value.
 */
package com.qualero.android.amwaythai.model;

public class FeedContentActivity {
	/**
	 * Fields start as empty strings, so unset values read back as empty rather than null.
	 */
	private String contentDataPath="",dataFileSize="",
    
    fromDate="",toDate="",
    
    replyMessage="",replycode="",
    
    reporttype="",
    
    requestActivity="";

	
	public String getContentDataPath() {
		return contentDataPath;
	}



	public void setContentDataPath(String contentDataPath) {
		this.contentDataPath = contentDataPath;
	}



	public String getDataFileSize() {
		return dataFileSize;
	}



	public void setDataFileSize(String dataFileSize) {
		this.dataFileSize = dataFileSize;
	}



	/**
	 * Dates stay as text; nothing here checks that the from date comes before the to date.
	 */
	public String getFromDate() {
		return fromDate;
	}



	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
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



	public String getReporttype() {
		return reporttype;
	}



	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}



	public String getRequestActivity() {
		return requestActivity;
	}



	public void setRequestActivity(String requestActivity) {
		this.requestActivity = requestActivity;
	}



	public String getToDate() {
		return toDate;
	}



	public void setToDate(String toDate) {
		this.toDate = toDate;
	}


}
