/*
 * Repeats the groupValue and subGroup1Value fields of SubGroup1 and adds its own subGroup2Value
 * with English and Thai names. All five strings start empty and are set without validation.
 */
package com.qualero.android.amwaythai.model;

public class SubGroup2 {
	
	/**
	 * Both upper-level values are stored directly on this object, so its position is the triple of
	 * groupValue, subGroup1Value and subGroup2Value. No code here checks that these agree with any
	 * SubGroup1 or MainGroup.
	 */
	private String groupValue = "";
	private String subGroup1Value ="";
	private String subGroup2Value = "";
	private String subGroup2NameEng = "";
	private String subGroup2NameThai = "";
	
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
	public String getSubGroup2Value() {
		return subGroup2Value;
	}
	public void setSubGroup2Value(String subGroup2Value) {
		this.subGroup2Value = subGroup2Value;
	}
	public String getSubGroup2NameEng() {
		return subGroup2NameEng;
	}
	public void setSubGroup2NameEng(String subGroup2NameEng) {
		this.subGroup2NameEng = subGroup2NameEng;
	}
	public String getSubGroup2NameThai() {
		return subGroup2NameThai;
	}
	public void setSubGroup2NameThai(String subGroup2NameThai) {
		this.subGroup2NameThai = subGroup2NameThai;
	}

}
