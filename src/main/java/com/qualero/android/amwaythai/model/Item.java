package com.qualero.android.amwaythai.model;

/**
 * A product entry. Prices and volumes are kept as text exactly as received.
 */
public class Item {

	private String productCode;
	private String packagesSize;
	/**
	 * PV, BV and the prices are Strings. Totals need parsing, and "" is not zero.
	 */
	private String itemPV;
	private String itemBV;
	private String memberPrice;
	private String retailPrice;
	private String rebatePrice;
	private String rebateVat;
	private String productDetail;
	private String mainImage;
	private String aliasName;

	/**
	 * Sets every field to "" so that toString and views never show "null" for a new Item.
	 */
	public Item() {
		productCode = "";
		packagesSize = "";
		itemPV = "";
		itemBV = "";
		memberPrice = "";
		retailPrice = "";
		rebatePrice = "";
		rebateVat = "";
		productDetail = "";
		mainImage = "";
		aliasName = "";
	}

	@Override
	public String toString() {
		// Gives "code : alias" for list display, for example "A1 : Soap". A fresh Item gives " :
		// ".
		return productCode + " : " + aliasName;
	}

	/**
	 * @return String return the productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * @param productCode
	 *            the productCode to set
	 */
	public void setProductCode(String productCode) {
		// The setters accept null. After that, toString prints the word "null" for that part.
		this.productCode = productCode;
	}

	/**
	 * @return String return the packagesSize
	 */
	public String getPackagesSize() {
		return packagesSize;
	}

	/**
	 * @param packagesSize
	 *            the packagesSize to set
	 */
	public void setPackagesSize(String packagesSize) {
		this.packagesSize = packagesSize;
	}

	/**
	 * @return String return the itemPV
	 */
	public String getItemPV() {
		return itemPV;
	}

	/**
	 * @param itemPV
	 *            the itemPV to set
	 */
	public void setItemPV(String itemPV) {
		this.itemPV = itemPV;
	}

	/**
	 * @return String return the itemBV
	 */
	public String getItemBV() {
		return itemBV;
	}

	/**
	 * @param itemBV
	 *            the itemBV to set
	 */
	public void setItemBV(String itemBV) {
		this.itemBV = itemBV;
	}

	/**
	 * @return String return the memberPrice
	 */
	public String getMemberPrice() {
		return memberPrice;
	}

	/**
	 * @param memberPrice
	 *            the memberPrice to set
	 */
	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	/**
	 * @return String return the retailPrice
	 */
	public String getRetailPrice() {
		return retailPrice;
	}

	/**
	 * @param retailPrice
	 *            the retailPrice to set
	 */
	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	/**
	 * @return String return the rebatePrice
	 */
	public String getRebatePrice() {
		return rebatePrice;
	}

	/**
	 * @param rebatePrice
	 *            the rebatePrice to set
	 */
	public void setRebatePrice(String rebatePrice) {
		this.rebatePrice = rebatePrice;
	}

	/**
	 * @return String return the rebateVat
	 */
	public String getRebateVat() {
		return rebateVat;
	}

	/**
	 * @param rebateVat
	 *            the rebateVat to set
	 */
	public void setRebateVat(String rebateVat) {
		this.rebateVat = rebateVat;
	}

	/**
	 * @return String return the productDetail
	 */
	public String getProductDetail() {
		return productDetail;
	}

	/**
	 * @param productDetail
	 *            the productDetail to set
	 */
	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	/**
	 * @return String return the mainImage
	 */
	public String getMainImage() {
		return mainImage;
	}

	/**
	 * @param mainImage
	 *            the mainImage to set
	 */
	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	/**
	 * @return String return the aliasName
	 */
	public String getAliasName() {
		return aliasName;
	}

	/**
	 * @param aliasName
	 *            the aliasName to set
	 */
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

}
