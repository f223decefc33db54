package com.qualero.android.amwaythai.model;

/**
 * Header block of a month-to-date report. Date and time are kept as plain text, so no parsing or
 * time zone handling happens here.
 */
public class FeedMTDHeadBean {

	/**
	 * All fields start as "" so that showing an unfilled head prints blanks instead of "null".
	 */
	private String	distributorName				= "";
	private String	periodDescription			= "";
	private String	productGroupDescription		= "";
	private String	reportDate					= "";
	private String	reportTime					= "";

	/**
	 * getDistributorName
	 * @return distributorName type : String
	 */
	public String getDistributorName() {
		return distributorName;
	}

	/**
	 * setDistributorName
	 * @param distributorName type : String
	 */
	public void setDistributorName( String distributorName ) {
		this.distributorName = distributorName;
	}

	/**
	 * getPeriodDescription
	 * @return periodDescription type : String
	 */
	public String getPeriodDescription() {
		return periodDescription;
	}

	/**
	 * setPeriodDescription
	 * @param periodDescription type : String
	 */
	public void setPeriodDescription( String periodDescription ) {
		this.periodDescription = periodDescription;
	}

	/**
	 * getProductGroupDescription
	 * @return productGroupDescription type : String
	 */
	public String getProductGroupDescription() {
		return productGroupDescription;
	}

	/**
	 * setProductGroupDescription
	 * @param productGroupDescription type : String
	 */
	public void setProductGroupDescription( String productGroupDescription ) {
		this.productGroupDescription = productGroupDescription;
	}

	/**
	 * getReportDate
	 * @return reportDate type : String
	 */
	public String getReportDate() {
		return reportDate;
	}

	/**
	 * setReportDate
	 * @param reportDate type : String
	 */
	public void setReportDate( String reportDate ) {
		this.reportDate = reportDate;
	}

	/**
	 * getReportTime
	 * @return reportTime type : String
	 */
	public String getReportTime() {
		return reportTime;
	}

	/**
	 * setReportTime
	 * @param reportTime type : String
	 */
	public void setReportTime( String reportTime ) {
		this.reportTime = reportTime;
	}

}
