/*
 * Holds one customer's details as plain strings, each read and written through its own getter and
 * setter with no checks or conversion. Every field is null until its setter runs.
 * CustomerListViewItem extends this class and uses getfullName as a row title.
 */
package com.qualero.android.amwaythai.model;

/**
 * One customer, a row of TBCUSTOMER.
 */
public class Customer {

	/**
	 * The customer's key. CustomerInGroupBean rows for customers carry this value as their
	 * idGroup.
	 */
	private String distnumber;
	private String groupid;
	private String imagepic;
	private String fullName;
	private String email;
	/**
	 * Dates stay as the text they were given and are never parsed, so their format is whatever the
	 * caller stores.
	 */
	private String birthday;
	private String homephone;
	private String mobilephone;
	private String jobphone;
	private String address;
	private String nickname;
	private String note;
	/**
	 * Kept as text like birthday, and nothing here relates the apply date to the expire date.
	 */
	private String dateapply;
	private String dateexpire;

	public String getDistnumber() {
		return distnumber;
	}

	public void setDistnumber(String distnumber) {
		this.distnumber = distnumber;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getImagepic() {
		return imagepic;
	}

	public void setImagepic(String imagepic) {
		this.imagepic = imagepic;
	}

	/**
	 * The lower-case f in getfullName and setfullName matters, because
	 * CustomerListViewItem.getTitle calls this exact name.
	 */
	public String getfullName() {
		return fullName;
	}

	public void setfullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHomephone() {
		return homephone;
	}

	public void setHomephone(String homephone) {
		this.homephone = homephone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getJobphone() {
		return jobphone;
	}

	public void setJobphone(String jobphone) {
		this.jobphone = jobphone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getDateapply() {
		return dateapply;
	}

	public void setDateapply(String dateapply) {
		this.dateapply = dateapply;
	}

	public String getDateexpire() {
		return dateexpire;
	}

	public void setDateexpire(String dateexpire) {
		this.dateexpire = dateexpire;
	}
}
