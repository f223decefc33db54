package com.qualero.android.amwaythai.services;

/**
 * A plain service result: its reply code and message.
 */
public class ResultWs {

	/**
	 * Both hold the reply's text. A field stays null when its element is absent.
	 */
	private String replyCode;
	private String replyMessage;

	public String getReplyCode() {
		return replyCode;
	}

	public void setReplyCode(String replyCode) {
		this.replyCode = replyCode;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}
}
