/*
 * A group value paired with English and Thai display names. All three strings start empty, and the
 * setters store whatever they receive, null included.
 */
package com.qualero.android.amwaythai.model;

public class MainGroup {
	
	/**
	 * SubGroup1, SubGroup2 and SubGroup3 each hold a field with this same name.
	 */
	private String groupValue = "";
	private String groupNameEng= "";
	private String groupNameThai= "";
	
	public String getGroupValue() {
		return groupValue;
	}
	public void setGroupValue(String groupValue) {
		this.groupValue = groupValue;
	}
	public String getGroupNameEng() {
		return groupNameEng;
	}
	public void setGroupNameEng(String groupNameEng) {
		this.groupNameEng = groupNameEng;
	}
	public String getGroupNameThai() {
		return groupNameThai;
	}
	public void setGroupNameThai(String groupNameThai) {
		this.groupNameThai = groupNameThai;
	}

}
