/*
 * A mutable record for one entry, with a picture, Thai name, level, business nature, its own and
 * its sponser's number and name, contact details, dates, nickname, note and group id. Every string
 * field starts as an empty string, numberOfDownline starts at 0 and isUpline starts false, so a
 * new object never returns null. Each getter and setter reads or writes one field directly.
 * Setters do no validation, so passing null replaces the empty default and later getters return
 * null. It holds every field of LosDetail plus level, distBusinessNature, numberOfDownline and
 * isUpline.
 */
package com.qualero.android.amwaythai.model;

public class Los {
	private String picture = "";
	private String distThaiName = "";
	
	private String level = "";
	
	private String distBusinessNature ="";
	
	private String distNumber = "";
	
	private String sponserNumber = "";
	
	private String mobileApplicant = "";
	private String expirePeriod = "";
	/**
	 * The birthday is split into two separate strings, appBirthdayDD and appBirthdayMM, with no
	 * format or range check, so any text is accepted.
	 */
	private String appBirthdayDD = "";
	private String appBirthdayMM = "";
	
	/**
	 * This is the only numeric field. Any int is stored as given, including negative values.
	 */
	private int numberOfDownline = 0;
	
	private String sponserName= "";
	private String homePhone = "";
	private String applicantEmail = "";
	private String city =""; 
	private String businessPhone = "";
	/**
	 * entryDate and expirePeriod are plain strings that are never parsed here. Any date arithmetic
	 * or comparison must parse them first.
	 */
	private String entryDate = "";
	
	private String nickname ="";
	private String note = "";
	
	private String groupID = "";
	
	/**
	 * The getter is named isUpline() and the setter setUpline(), which follows the JavaBeans
	 * boolean pattern. Bean-style tools therefore see this as a property named upline.
	 */
	private boolean isUpline = false;
	
	public boolean isUpline() {
		return isUpline;
	}
	public void setUpline(boolean isUpline) {
		this.isUpline = isUpline;
	}
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getDistThaiName() {
		return distThaiName;
	}
	public void setDistThaiName(String distThaiName) {
		this.distThaiName = distThaiName;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getDistBusinessNature() {
		return distBusinessNature;
	}
	public void setDistBusinessNature(String distBusinessNature) {
		this.distBusinessNature = distBusinessNature;
	}
	public String getDistNumber() {
		return distNumber;
	}
	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}
	public String getSponserNumber() {
		return sponserNumber;
	}
	public void setSponserNumber(String sponserNumber) {
		this.sponserNumber = sponserNumber;
	}
	public String getMobileApplicant() {
		return mobileApplicant;
	}
	public void setMobileApplicant(String mobileApplicant) {
		this.mobileApplicant = mobileApplicant;
	}
	public String getExpirePeriod() {
		return expirePeriod;
	}
	public void setExpirePeriod(String expirePeriod) {
		this.expirePeriod = expirePeriod;
	}
	public String getAppBirthdayDD() {
		return appBirthdayDD;
	}
	public void setAppBirthdayDD(String appBirthdayDD) {
		this.appBirthdayDD = appBirthdayDD;
	}
	public String getAppBirthdayMM() {
		return appBirthdayMM;
	}
	public void setAppBirthdayMM(String appBirthdayMM) {
		this.appBirthdayMM = appBirthdayMM;
	}
	public int getNumberOfDownline() {
		return numberOfDownline;
	}
	public void setNumberOfDownline(int numberOfDownline) {
		this.numberOfDownline = numberOfDownline;
	}
	public String getSponserName() {
		return sponserName;
	}
	public void setSponserName(String sponserName) {
		this.sponserName = sponserName;
	}
	public String getHomePhone() {
		return homePhone;
	}
	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}
	public String getApplicantEmail() {
		return applicantEmail;
	}
	public void setApplicantEmail(String applicantEmail) {
		this.applicantEmail = applicantEmail;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getBusinessPhone() {
		return businessPhone;
	}
	public void setBusinessPhone(String businessPhone) {
		this.businessPhone = businessPhone;
	}
	public String getEntryDate() {
		return entryDate;
	}
	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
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
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	
	
}
