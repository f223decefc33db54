/*
 * Carries one downline birthday reply: the requesting ABO number, the month range asked for, the
 * reply code and message, and the members found.
 */
package com.qualero.android.amwaythai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The downline birthday reply: its header and the downline members.
 */
public class FeedAboBirthday {

	private String aboNo;
	private String startMonth;
	private String endMonth;
	private String replyMessage;
	private String replyCode;
	/**
	 * Starts empty rather than null and has no setter. Members are added through the list that
	 * getAboBirthdays returns, which is this object's own list.
	 */
	private List<AboBirthday> aboBirthdays = new ArrayList<>();

	public List<AboBirthday> getAboBirthdays() {
		return aboBirthdays;
	}

	public String getAboNo() {
		return aboNo;
	}

	public void setAboNo(String aboNo) {
		this.aboNo = aboNo;
	}

	public String getStartMonth() {
		return startMonth;
	}

	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}

	public String getEndMonth() {
		return endMonth;
	}

	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public String getReplyCode() {
		return replyCode;
	}

	public void setReplyCode(String replyCode) {
		this.replyCode = replyCode;
	}
}
