/*
 * Holds a login reply from the server: a business-nature value, the reply code and message, and
 * the request type, with plain accessors.
 */
package com.qualero.android.amwaythai.model;

/**
 * FeedLogin class that represent the model login request from sever
 * 
 */
public class FeedLogin {
	/**
	 * Unlike the other feed classes, these fields have no initial value, so each getter returns
	 * null until its setter runs.
	 */
	private String distBusnature, replyCode, replymessage, requestType;

	public String getDistBusnature() {
		return distBusnature;
	}

	public void setDistBusnature(String distBusnature) {
		this.distBusnature = distBusnature;
	}

	public String getReplyCode() {
		return replyCode;
	}

	public void setReplyCode(String replyCode) {
		this.replyCode = replyCode;
	}

	public String getReplymessage() {
		return replymessage;
	}

	public void setReplymessage(String replymessage) {
		this.replymessage = replymessage;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

}
