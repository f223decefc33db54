package com.qualero.android.amwaythai.model;

/**
 * Head of a single order shown in detail. It holds three parties (ordering, ship-to and volume
 * distributor) plus totals, all as raw text.
 */
public class FeedMTDOrderHeadBean {

	/**
	 * Every field starts as "" so a partly filled head can be shown without null checks. A setter
	 * given null still stores null.
	 */
	private String	deliveryDate				= "";
	private String	fullfilmentType				= "";
	/**
	 * Order totals are text. Any arithmetic must parse them and must treat "" as unset, since
	 * parsing "" throws NumberFormatException.
	 */
	private String	orderBV						= "";
	private String	orderPV						= "";
	/**
	 * The orderBy and ordering fields are separate, so setting one does not fill the other.
	 */
	private String	orderByDistBusinessNature	= "";
	private String	orderByDistName				= "";
	private String	orderByDistNumber			= "";
	private String	orderDate					= "";
	private String	orderNumber					= "";
	private String	orderPrice					= "";
	private String	orderStatus					= "";
	private String	orderStatusDesc				= "";
	private String	orderTax					= "";
	/**
	 * Date and time are split into two strings. Anything that orders records by time has to join
	 * and parse both.
	 */
	private String	orderTime					= "";
	private String	orderValue					= "";
	private String	orderingDistBusNature		= "";
	private String	orderingDistName			= "";
	private String	orderingDistNumber			= "";
	/**
	 * These report date and time fields are separate from the ones in FeedMTDHeadBean. Nothing
	 * here keeps the two in sync.
	 */
	private String	reportDate					= "";
	private String	reportTime					= "";
	private String	shipToDistBusNature			= "";
	private String	shipToDistName				= "";
	private String	shipToDistNumber			= "";
	/**
	 * The names here are uneven: volumeByDistName has "By" while volumeDistNumber does not.
	 * Reflection or JSON mapping that relies on property names must use them exactly as written.
	 */
	private String	volumeByDistName			= "";
	private String	volumeDistBusNature			= "";
	private String	volumeDistNumber			= "";

	/**
	 * getDeliveryDate
	 * @return deliveryDate type : String
	 */
	public String getDeliveryDate() {
		return deliveryDate;
	}
	/**
	 * setDeliveryDate
	 * @param deliveryDate type : String
	 */
	public void setDeliveryDate( String deliveryDate ) {
		this.deliveryDate = deliveryDate;
	}
	/**
	 * getFullfilmentType
	 * @return fullfilmentType type : String
	 */
	public String getFullfilmentType() {
		// The getter and field are spelled fullfilmentType. Mappers that go by property name must
		// keep this spelling.
		return fullfilmentType;
	}
	/**
	 * setFullfilmentType
	 * @param fullfilmentType type : String
	 */
	public void setFullfilmentType( String fullfilmentType ) {
		this.fullfilmentType = fullfilmentType;
	}
	/**
	 * getOrderBV
	 * @return orderBV type : String
	 */
	public String getOrderBV() {
		return orderBV;
	}
	/**
	 * setOrderBV
	 * @param orderBV type : String
	 */
	public void setOrderBV( String orderBV ) {
		this.orderBV = orderBV;
	}
	/**
	 * getOrderPV
	 * @return orderPV type : String
	 */
	public String getOrderPV() {
		return orderPV;
	}
	/**
	 * setOrderPV
	 * @param orderPV type : String
	 */
	public void setOrderPV( String orderPV ) {
		this.orderPV = orderPV;
	}
	/**
	 * getOrderByDistBusinessNature
	 * @return orderByDistBusinessNature type : String
	 */
	public String getOrderByDistBusinessNature() {
		return orderByDistBusinessNature;
	}
	/**
	 * setOrderByDistBusinessNature
	 * @param orderByDistBusinessNature type : String
	 */
	public void setOrderByDistBusinessNature( String orderByDistBusinessNature ) {
		this.orderByDistBusinessNature = orderByDistBusinessNature;
	}
	/**
	 * getOrderByDistName
	 * @return orderByDistName type : String
	 */
	public String getOrderByDistName() {
		return orderByDistName;
	}
	/**
	 * setOrderByDistName
	 * @param orderByDistName type : String
	 */
	public void setOrderByDistName( String orderByDistName ) {
		this.orderByDistName = orderByDistName;
	}
	/**
	 * getOrderByDistNumber
	 * @return orderByDistNumber type : String
	 */
	public String getOrderByDistNumber() {
		return orderByDistNumber;
	}
	/**
	 * setOrderByDistNumber
	 * @param orderByDistNumber type : String
	 */
	public void setOrderByDistNumber( String orderByDistNumber ) {
		this.orderByDistNumber = orderByDistNumber;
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
	 * getOrderNumber
	 * @return orderNumber type : String
	 */
	public String getOrderNumber() {
		return orderNumber;
	}
	/**
	 * setOrderNumber
	 * @param orderNumber type : String
	 */
	public void setOrderNumber( String orderNumber ) {
		this.orderNumber = orderNumber;
	}
	/**
	 * getOrderPrice
	 * @return orderPrice type : String
	 */
	public String getOrderPrice() {
		return orderPrice;
	}
	/**
	 * setOrderPrice
	 * @param orderPrice type : String
	 */
	public void setOrderPrice( String orderPrice ) {
		this.orderPrice = orderPrice;
	}
	/**
	 * getOrderStatus
	 * @return orderStatus type : String
	 */
	public String getOrderStatus() {
		return orderStatus;
	}
	/**
	 * setOrderStatus
	 * @param orderStatus type : String
	 */
	public void setOrderStatus( String orderStatus ) {
		this.orderStatus = orderStatus;
	}
	/**
	 * getOrderStatusDesc
	 * @return orderStatusDesc type : String
	 */
	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}
	/**
	 * setOrderStatusDesc
	 * @param orderStatusDesc type : String
	 */
	public void setOrderStatusDesc( String orderStatusDesc ) {
		this.orderStatusDesc = orderStatusDesc;
	}
	/**
	 * getOrderTax
	 * @return orderTax type : String
	 */
	public String getOrderTax() {
		return orderTax;
	}
	/**
	 * setOrderTax
	 * @param orderTax type : String
	 */
	public void setOrderTax( String orderTax ) {
		this.orderTax = orderTax;
	}
	/**
	 * getOrderTime
	 * @return orderTime type : String
	 */
	public String getOrderTime() {
		return orderTime;
	}
	/**
	 * setOrderTime
	 * @param orderTime type : String
	 */
	public void setOrderTime( String orderTime ) {
		this.orderTime = orderTime;
	}
	/**
	 * getOrderValue
	 * @return orderValue type : String
	 */
	public String getOrderValue() {
		return orderValue;
	}
	/**
	 * setOrderValue
	 * @param orderValue type : String
	 */
	public void setOrderValue( String orderValue ) {
		this.orderValue = orderValue;
	}
	/**
	 * getOrderingDistBusNature
	 * @return orderingDistBusNature type : String
	 */
	public String getOrderingDistBusNature() {
		return orderingDistBusNature;
	}
	/**
	 * setOrderingDistBusNature
	 * @param orderingDistBusNature type : String
	 */
	public void setOrderingDistBusNature( String orderingDistBusNature ) {
		this.orderingDistBusNature = orderingDistBusNature;
	}
	/**
	 * getOrderingDistName
	 * @return orderingDistName type : String
	 */
	public String getOrderingDistName() {
		return orderingDistName;
	}
	/**
	 * setOrderingDistName
	 * @param orderingDistName type : String
	 */
	public void setOrderingDistName( String orderingDistName ) {
		this.orderingDistName = orderingDistName;
	}
	/**
	 * getOrderingDistNumber
	 * @return orderingDistNumber type : String
	 */
	public String getOrderingDistNumber() {
		return orderingDistNumber;
	}
	/**
	 * setOrderingDistNumber
	 * @param orderingDistNumber type : String
	 */
	public void setOrderingDistNumber( String orderingDistNumber ) {
		this.orderingDistNumber = orderingDistNumber;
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
	/**
	 * getShipToDistBusNature
	 * @return shipToDistBusNature type : String
	 */
	public String getShipToDistBusNature() {
		return shipToDistBusNature;
	}
	/**
	 * setShipToDistBusNature
	 * @param shipToDistBusNature type : String
	 */
	public void setShipToDistBusNature( String shipToDistBusNature ) {
		this.shipToDistBusNature = shipToDistBusNature;
	}
	/**
	 * getShipToDistName
	 * @return shipToDistName type : String
	 */
	public String getShipToDistName() {
		return shipToDistName;
	}
	/**
	 * setShipToDistName
	 * @param shipToDistName type : String
	 */
	public void setShipToDistName( String shipToDistName ) {
		this.shipToDistName = shipToDistName;
	}
	/**
	 * getShipToDistNumber
	 * @return shipToDistNumber type : String
	 */
	public String getShipToDistNumber() {
		return shipToDistNumber;
	}
	/**
	 * setShipToDistNumber
	 * @param shipToDistNumber type : String
	 */
	public void setShipToDistNumber( String shipToDistNumber ) {
		this.shipToDistNumber = shipToDistNumber;
	}
	/**
	 * getVolumeByDistName
	 * @return volumeByDistName type : String
	 */
	public String getVolumeByDistName() {
		return volumeByDistName;
	}
	/**
	 * setVolumeByDistName
	 * @param volumeByDistName type : String
	 */
	public void setVolumeByDistName( String volumeByDistName ) {
		this.volumeByDistName = volumeByDistName;
	}
	/**
	 * getVolumeDistBusNature
	 * @return volumeDistBusNature type : String
	 */
	public String getVolumeDistBusNature() {
		return volumeDistBusNature;
	}
	/**
	 * setVolumeDistBusNature
	 * @param volumeDistBusNature type : String
	 */
	public void setVolumeDistBusNature( String volumeDistBusNature ) {
		this.volumeDistBusNature = volumeDistBusNature;
	}
	/**
	 * getVolumeDistNumber
	 * @return volumeDistNumber type : String
	 */
	public String getVolumeDistNumber() {
		return volumeDistNumber;
	}
	/**
	 * setVolumeDistNumber
	 * @param volumeDistNumber type : String
	 */
	public void setVolumeDistNumber( String volumeDistNumber ) {
		this.volumeDistNumber = volumeDistNumber;
	}

}
