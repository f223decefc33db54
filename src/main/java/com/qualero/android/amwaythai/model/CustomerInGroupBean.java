package com.qualero.android.amwaythai.model;

/**
 * One row of a flat grouped customer list: a group header (idGroup "head") or a customer
 * (idGroup holds its distnumber).
 */
public class CustomerInGroupBean {

	private String title;
	/**
	 * Compare idGroup with "head" to tell a header row from a customer row.
	 */
	private String idGroup;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(String idGroup) {
		this.idGroup = idGroup;
	}
}
