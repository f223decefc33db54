/*
 * Holds one server reply for news content, all as strings with plain get and set accessors: a path
 * to the content data, its file size, the reply code and message, the report date and type, and
 * the request content.
 */
package com.qualero.android.amwaythai.model;

public class FeedContentNews {
	/**
	 * Every field starts as an empty string, so reading an unset value gives an empty string,
	 * never null unless a setter stored null.
	 */
	private String contentDataPath = "", dataFileSize = "", replyMessage = "",
			replycode = "", reportDate = "", reporttype = "",
			requestContent = "";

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

	public String getReporttype() {
		return reporttype;
	}

	public void setReporttype(String reporttype) {
		this.reporttype = reporttype;
	}

	public String getRequestContent() {
		return requestContent;
	}

	public void setRequestContent(String requestContent) {
		this.requestContent = requestContent;
	}

}
