/*
 * Mutable holder for one product's details: code, package size, point and business values, member,
 * retail and rebate prices, rebate tax, description, main image and alias. All values, prices
 * included, are stored as strings, so arithmetic or formatting must happen in the caller.
 */
package com.qualero.android.amwaythai.model;

/**
 * DetailItem class keeps the feilds that hold the detailed information
 * of a single product.
 */
public class DetailItem {
	/**
	 * Every field starts as an empty string, so each getter returns an empty string rather than
	 * null until a setter runs.
	 */
	private String productCode = "", packagesSize = "", itemPV = "",
			itemBV = "", memberPrice = "", retailPrice = "", rebatePrice = "",
			rebateVat = "", productDetail = "", mainImage = "", aliasName = "";

	@Override
	public String toString() {
		// Joins code and alias with " : ". For example, code A100 and alias Soap give "A100 :
		// Soap"; with neither set the result is " : ".
		return productCode + " : " + aliasName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getPackagesSize() {
		return packagesSize;
	}

	public void setPackagesSize(String packagesSize) {
		this.packagesSize = packagesSize;
	}

	public String getItemPV() {
		return itemPV;
	}

	public void setItemPV(String itemPV) {
		this.itemPV = itemPV;
	}

	public String getItemBV() {
		return itemBV;
	}

	public void setItemBV(String itemBV) {
		this.itemBV = itemBV;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public String getRetailPrice() {
		return retailPrice;
	}

	public void setRetailPrice(String retailPrice) {
		this.retailPrice = retailPrice;
	}

	public String getRebatePrice() {
		return rebatePrice;
	}

	public void setRebatePrice(String rebatePrice) {
		this.rebatePrice = rebatePrice;
	}

	public String getRebateVat() {
		return rebateVat;
	}

	public void setRebateVat(String rebateVat) {
		this.rebateVat = rebateVat;
	}

	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		this.mainImage = mainImage;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
}
