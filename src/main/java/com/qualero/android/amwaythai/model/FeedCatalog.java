/*
 * Holds one server reply describing catalog data: a reply code and message, a report date and
 * type, a product group, a file size, and paths to content, items, item groups, group names, main
 * and sub groups, and three SOP-related data sets. Each setter stores its argument unchanged and
 * each getter returns it. Nothing here validates, joins or downloads the paths. Fetching and
 * parsing them, and deciding which reply codes mean success, is left to the callers.
 */
package com.qualero.android.amwaythai.model;

/**
 * FeedCatalog class that represent the model catalog data
 */
public class FeedCatalog {

	/**
	 * All seventeen fields start as empty strings, so a getter for a value the reply never set
	 * returns an empty string rather than null.
	 */
	private String contentDataPath = "", dataFileSize = "", itemDataPath = "",
			itemGroupDataPath = "", itemGroupNameDataPath = "",
			mainGroupDataPath = "", productGroup = "", replyMessage = "",
			replycode = "", reportDate = "", reportype = "",
			subGroup1DataPath = "", subGroup2DataPath = "",
			subGroup3DataPath = "", SOPDataPath = "", SOPItemDataPath = "",
			ContentSOPDataPath = "";

	public String getContentDataPath() {
		return contentDataPath;
	}

	public void setContentDataPath(String contentDataPath) {
		this.contentDataPath = contentDataPath;
	}

	/**
	 * The file size is text, so it must be parsed before use as a number; an empty string may mean
	 * it was never set.
	 */
	public String getDataFileSize() {
		return dataFileSize;
	}

	public void setDataFileSize(String dataFileSize) {
		this.dataFileSize = dataFileSize;
	}

	public String getItemDataPath() {
		return itemDataPath;
	}

	public void setItemDataPath(String itemDataPath) {
		this.itemDataPath = itemDataPath;
	}

	public String getItemGroupDataPath() {
		return itemGroupDataPath;
	}

	public void setItemGroupDataPath(String itemGroupDataPath) {
		this.itemGroupDataPath = itemGroupDataPath;
	}

	public String getItemGroupNameDataPath() {
		return itemGroupNameDataPath;
	}

	public void setItemGroupNameDataPath(String itemGroupNameDataPath) {
		this.itemGroupNameDataPath = itemGroupNameDataPath;
	}

	public String getMainGroupDataPath() {
		return mainGroupDataPath;
	}

	public void setMainGroupDataPath(String mainGroupDataPath) {
		this.mainGroupDataPath = mainGroupDataPath;
	}

	public String getProductGroup() {
		return productGroup;
	}

	public void setProductGroup(String productGroup) {
		this.productGroup = productGroup;
	}

	public String getReplyMessage() {
		return replyMessage;
	}

	public void setReplyMessage(String replyMessage) {
		this.replyMessage = replyMessage;
	}

	public String getReplycode() {
		return replycode;
	}

	public void setReplycode(String replycode) {
		this.replycode = replycode;
	}

	public String getReportDate() {
		return reportDate;
	}

	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}

	public String getReportype() {
		return reportype;
	}

	public void setReportype(String reportype) {
		this.reportype = reportype;
	}

	public String getSubGroup1DataPath() {
		return subGroup1DataPath;
	}

	public void setSubGroup1DataPath(String subGroup1DataPath) {
		this.subGroup1DataPath = subGroup1DataPath;
	}

	public String getSubGroup2DataPath() {
		return subGroup2DataPath;
	}

	public void setSubGroup2DataPath(String subGroup2DataPath) {
		this.subGroup2DataPath = subGroup2DataPath;
	}

	public String getSubGroup3DataPath() {
		return subGroup3DataPath;
	}

	public void setSubGroup3DataPath(String subGroup3DataPath) {
		this.subGroup3DataPath = subGroup3DataPath;
	}

	public String getSOPDataPath() {
		return SOPDataPath;
	}

	/**
	 * The parameter differs from the field SOPDataPath only by the case of its first letter, so
	 * the assignment reaches the field without this.
	 */
	public void setSOPDataPath(String sOPDataPath) {
		SOPDataPath = sOPDataPath;
	}

	public String getSOPItemDataPath() {
		return SOPItemDataPath;
	}

	public void setSOPItemDataPath(String sOPItemDataPath) {
		SOPItemDataPath = sOPItemDataPath;
	}

	public String getContentSOPDataPath() {
		return ContentSOPDataPath;
	}

	/**
	 * The same case difference lets ContentSOPDataPath be assigned without this.
	 */
	public void setContentSOPDataPath(String contentSOPDataPath) {
		ContentSOPDataPath = contentSOPDataPath;
	}

}
