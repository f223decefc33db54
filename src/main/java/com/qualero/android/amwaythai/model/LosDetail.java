/*
 * A mutable record of seventeen string fields for one entry: sponser number and name, its own
 * number and Thai name, birthday parts, phones, email, city, dates, nickname, note, picture and
 * group id. Each field starts empty and has a getter and setter with no validation, so null is
 * stored if passed. Every field here also exists in Los, which adds level, distBusinessNature,
 * numberOfDownline and isUpline. Neither class has a method to convert to the other, so a caller
 * must copy between them field by field.
 */
package com.qualero.android.amwaythai.model;

public class LosDetail {
	
	private String sponserNumber = "";
	private String sponserName = "";
	private String distNumber = "";
	private String distThaiName = "";
	/**
	 * As in Los, the birthday is split into two unchecked strings, appBirthdayDD and
	 * appBirthdayMM.
	 */
	private String appBirthdayDD = "";
	private String appBirthdayMM = "";
	private String homePhone = "";
	private String applicantEmail = "";
	private String mobileApplicant = "";
	private String city = "";
	private String businessPhone = "";
	/**
	 * entryDate and expirePeriod are stored as raw text. No parsing or ordering check is done
	 * here.
	 */
	private String entryDate = "";
	private String expirePeriod = "";
	private String nickname = "";
	private String note = "";
	/**
	 * The picture is kept as a String, like every other field in this class.
	 */
	private String picture = "";
	private String groupID = "";
	
	public String getSponserNumber() {
		return sponserNumber;
	}
	public void setSponserNumber(String sponserNumber) {
		this.sponserNumber = sponserNumber;
	}
	public String getSponserName() {
		return sponserName;
	}
	public void setSponserName(String sponserName) {
		this.sponserName = sponserName;
	}
	public String getDistNumber() {
		return distNumber;
	}
	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}
	public String getDistThaiName() {
		return distThaiName;
	}
	public void setDistThaiName(String distThaiName) {
		this.distThaiName = distThaiName;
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
	public String getMobileApplicant() {
		return mobileApplicant;
	}
	public void setMobileApplicant(String mobileApplicant) {
		this.mobileApplicant = mobileApplicant;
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
	public String getExpirePeriod() {
		return expirePeriod;
	}
	public void setExpirePeriod(String expirePeriod) {
		this.expirePeriod = expirePeriod;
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
	
	public String getPicture() {
		return picture;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	
}
