package com.qualero.android.amwaythai.model;

import org.parceler.Parcel;

/**
 * A sub-group at level 1, 2 or 3 of the catalog. A name of "." marks a level that is skipped.
 */
@Parcel
public class GroupItem {

	/**
	 * Package-private so that Parceler's generated code can read and write the fields. Each starts
	 * as "".
	 */
	String code = "";
	String nameEng = "";
	String nameThai = "";

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getNameEng() {
		return nameEng;
	}
	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}
	public String getNameThai() {
		return nameThai;
	}
	public void setNameThai(String nameThai) {
		this.nameThai = nameThai;
	}
}
