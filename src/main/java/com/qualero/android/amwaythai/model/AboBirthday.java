/*
 * Plain mutable record of one person's name, birth date, email addresses, phone numbers and two
 * further identifying strings, all held as String. Every field starts as null and changes only
 * through its setter. Nothing is parsed, trimmed or checked, so callers must handle null and
 * whatever format the source supplies.
 */
package com.qualero.android.amwaythai.model;

public class AboBirthday{

	/**
	 * Fields are package-private, so classes in the model package can read and write them without
	 * the accessors.
	 */
	String distName,dateOfBirth,mainEmail,minorEmail,phoneNumber,mobileNumber;
	String mobileNumberMinor;
	String distbusNature;
	String distNumber;

	public String getDistbusNature() {
		return distbusNature;
	}

	public void setDistbusNature(String distbusNature) {
		this.distbusNature = distbusNature;
	}

	public String getDistNumber() {
		return distNumber;
	}

	public void setDistNumber(String distNumber) {
		this.distNumber = distNumber;
	}

	public String getDistName() {
		return distName;
	}
	public void setDistName(String distName) {
		this.distName = distName;
	}
	public String getDateOfBirth() {
		return dateOfBirth;
	}
	/**
	 * The date of birth is kept as raw text; no date format is enforced or converted here.
	 */
	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}
	public String getMainEmail() {
		return mainEmail;
	}
	public void setMainEmail(String mainEmail) {
		this.mainEmail = mainEmail;
	}
	public String getMinorEmail() {
		return minorEmail;
	}
	public void setMinorEmail(String minorEmail) {
		this.minorEmail = minorEmail;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getMobileNumberMinor() {
		return mobileNumberMinor;
	}
	public void setMobileNumberMinor(String mobileNumberMinor) {
		this.mobileNumberMinor = mobileNumberMinor;
	}
	
}
