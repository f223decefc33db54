/*
 * Mutable holder for the data of one identification card: owner number, name, barcode, issue and
 * expiry dates, status, award and image references, all as strings. Each getter returns exactly
 * what its setter last stored, or null if it was never set. There are no checks, defaults or
 * derived values, so any parsing of dates or flags happens in the callers.
 */
package com.qualero.android.amwaythai.model;

/**
 * Class Card keeps all the feilds and models that are responsible for
 * the ID Card
 */
public class Card {

	/**
	 * Package-private fields, all null until assigned; printFlag and idCardStatus are plain text,
	 * so their allowed values are decided outside this class.
	 */
	String aboNo, idType, barcodeId, distName, issueDate, expireDate,
			printFlag, idCardStatus, award, imageName, backgroundImageName,
			imagePath;
	String amwayCardType;

	public String getAboNo() {
		return aboNo;
	}

	public void setAboNo(String aboNo) {
		this.aboNo = aboNo;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getBarcodeId() {
		return barcodeId;
	}

	public void setBarcodeId(String barcodeId) {
		this.barcodeId = barcodeId;
	}

	public String getDistName() {
		return distName;
	}

	public void setDistName(String distName) {
		this.distName = distName;
	}

	public String getIssueDate() {
		return issueDate;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public String getPrintFlag() {
		return printFlag;
	}

	public void setPrintFlag(String printFlag) {
		this.printFlag = printFlag;
	}

	public String getIdCardStatus() {
		return idCardStatus;
	}

	public void setIdCardStatus(String idCardStatus) {
		this.idCardStatus = idCardStatus;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getBackgroundImageName() {
		return backgroundImageName;
	}

	/**
	 * The image-path accessors sit between the getter and the setter for backgroundImageName; that
	 * setter comes after them.
	 */
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setBackgroundImageName(String backgroundImageName) {
		this.backgroundImageName = backgroundImageName;
	}

	public String getAmwayCardType() {
		return amwayCardType;
	}

	public void setAmwayCardType(String amwayCardType) {
		this.amwayCardType = amwayCardType;
	}

}
