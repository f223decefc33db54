/*
 * A distNumber paired with a group id, both set in the constructor and changeable later. Unlike
 * the other models, these fields have no empty-string default and are package-visible.
 */
package com.qualero.android.amwaythai.model;

public class Member {
	String distNumber;
	String groupId;
	
	public Member(String distNumber, String groupId) {
		super();
		this.distNumber = distNumber;
		this.groupId = groupId;
	}
	
	public String getDistNumber() {
		return distNumber;
	}
	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

}
