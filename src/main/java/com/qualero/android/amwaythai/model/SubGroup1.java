/*
 * Carries a groupValue, as MainGroup does, plus its own subGroup1Value and English and Thai names.
 * All are strings that start empty, with setters that do no checking.
 */
package com.qualero.android.amwaythai.model;

public class SubGroup1 {
	
	/**
	 * Nothing here checks that this groupValue matches any MainGroup. Any link between the two is
	 * kept by the caller.
	 */
	private String groupValue = "";
	private String subGroup1Value = "";
	private String subGroup1NameEng = "";
	private String subGroup1NameThai = "";
	
	public String getGroupValue() {
		return groupValue;
	}
	public void setGroupValue(String groupValue) {
		this.groupValue = groupValue;
	}
	public String getSubGroup1Value() {
		return subGroup1Value;
	}
	public void setSubGroup1Value(String subGroup1Value) {
		this.subGroup1Value = subGroup1Value;
	}
	public String getSubGroup1NameEng() {
		return subGroup1NameEng;
	}
	public void setSubGroup1NameEng(String subGroup1NameEng) {
		this.subGroup1NameEng = subGroup1NameEng;
	}
	public String getSubGroup1NameThai() {
		return subGroup1NameThai;
	}
	public void setSubGroup1NameThai(String subGroup1NameThai) {
		this.subGroup1NameThai = subGroup1NameThai;
	}
	

}
