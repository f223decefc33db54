/*
 * Carries the same groupValue, subGroup1Value and subGroup2Value fields as SubGroup2, plus its own
 * subGroup3Value and English and Thai names. All six strings start empty, and every setter stores
 * its argument directly, null included.
 */
package com.qualero.android.amwaythai.model;

public class SubGroup3 {
	
	/**
	 * Like SubGroup2, this copies every upper-level value onto the object. A full position is the
	 * four values from groupValue down to subGroup3Value, and this class does not check that they
	 * match each other or any existing SubGroup2.
	 */
	private String groupValue = "";
	private String subGroup1Value ="";
	private String subGroup2Value = "";
	private String subGroup3Value = "";
	private String subGroup3NameEng = "";
	private String subGroup3NameThai = "";
	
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
	public String getSubGroup3Value() {
		return subGroup3Value;
	}
	public void setSubGroup3Value(String subGroup3Value) {
		this.subGroup3Value = subGroup3Value;
	}
	public String getSubGroup3NameEng() {
		return subGroup3NameEng;
	}
	public void setSubGroup3NameEng(String subGroup3NameEng) {
		this.subGroup3NameEng = subGroup3NameEng;
	}
	public String getSubGroup3NameThai() {
		return subGroup3NameThai;
	}
	public void setSubGroup3NameThai(String subGroup3NameThai) {
		this.subGroup3NameThai = subGroup3NameThai;
	}
	


}
