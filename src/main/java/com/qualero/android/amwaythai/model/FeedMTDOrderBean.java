package com.qualero.android.amwaythai.model;

/**
 * One order line under a summary row. Volume values and the date are kept as text exactly as
 * received, so any sum or sort over them must parse them first.
 */
public class FeedMTDOrderBean {

	/**
	 * The sequence fields are Strings, so sorting on them compares text: "10" sorts before "9".
	 */
	private String	detailLineSequence				= "";
	/**
	 * BV and PV stay as text. An empty string means not yet set, and it does not parse as zero.
	 */
	private String	detailBV						= "";
	private String	detailPV						= "";
	private String	distributorNumber				= "";
	private String	invoiceNumber					= "";
	private String	losSequence						= "";
	private String	orderDate						= "";
	private String	remark							= "";
	/**
	 * Every field starts as "", so a bean built with no setter calls has no null values.
	 */
	private String	warehouseName					= "";
	/**
	 * getDetailLineSequence
	 * @return detailLineSequence type : String
	 */
	public String getDetailLineSequence() {
		return detailLineSequence;
	}
	/**
	 * setDetailLineSequence
	 * @param detailLineSequence type : String
	 */
	public void setDetailLineSequence( String detailLineSequence ) {
		this.detailLineSequence = detailLineSequence;
	}
	/**
	 * getDetailBV
	 * @return detailBV type : String
	 */
	public String getDetailBV() {
		return detailBV;
	}
	/**
	 * setDetailBV
	 * @param detailBV type : String
	 */
	public void setDetailBV( String detailBV ) {
		this.detailBV = detailBV;
	}
	/**
	 * getDetailPV
	 * @return detailPV type : String
	 */
	public String getDetailPV() {
		return detailPV;
	}
	/**
	 * setDetailPV
	 * @param detailPV type : String
	 */
	public void setDetailPV( String detailPV ) {
		this.detailPV = detailPV;
	}
	/**
	 * getDistributorNumber
	 * @return distributorNumber type : String
	 */
	public String getDistributorNumber() {
		return distributorNumber;
	}
	/**
	 * setDistributorNumber
	 * @param distributorNumber type : String
	 */
	public void setDistributorNumber( String distributorNumber ) {
		this.distributorNumber = distributorNumber;
	}
	/**
	 * getInvoiceNumber
	 * @return invoiceNumber type : String
	 */
	public String getInvoiceNumber() {
		return invoiceNumber;
	}
	/**
	 * setInvoiceNumber
	 * @param invoiceNumber type : String
	 */
	public void setInvoiceNumber( String invoiceNumber ) {
		this.invoiceNumber = invoiceNumber;
	}
	/**
	 * getLosSequence
	 * @return losSequence type : String
	 */
	public String getLosSequence() {
		return losSequence;
	}
	/**
	 * setLosSequence
	 * @param losSequence type : String
	 */
	public void setLosSequence( String losSequence ) {
		this.losSequence = losSequence;
	}
	/**
	 * getOrderDate
	 * @return orderDate type : String
	 */
	public String getOrderDate() {
		return orderDate;
	}
	/**
	 * setOrderDate
	 * @param orderDate type : String
	 */
	public void setOrderDate( String orderDate ) {
		this.orderDate = orderDate;
	}
	/**
	 * getRemark
	 * @return remark type : String
	 */
	public String getRemark() {
		return remark;
	}
	/**
	 * setRemark
	 * @param remark type : String
	 */
	public void setRemark( String remark ) {
		this.remark = remark;
	}
	/**
	 * getWarehouseName
	 * @return warehouseName type : String
	 */
	public String getWarehouseName() {
		return warehouseName;
	}
	/**
	 * setWarehouseName
	 * @param warehouseName type : String
	 */
	public void setWarehouseName( String warehouseName ) {
		this.warehouseName = warehouseName;
	}
}
