package com.qualero.android.amwaythai.model;

/**
 * A row of a product list: an item group (groupType "H") or a single item ("N"). The fields are
 * package-private so that Parceler can write them for the Sop subclass.
 */
public class Product {

	/**
	 * Each field starts as "". Sop inherits these, and Parceler writes them along with Sop's own
	 * fields.
	 */
	String productCode = "";
	String productName = "";
	String groupType = "";

	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getGroupType() {
		return groupType;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
}
