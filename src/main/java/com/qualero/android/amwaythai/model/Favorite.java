package com.qualero.android.amwaythai.model;

/**
 * A row of tbfavorite: a product under item group "9999", or an item group; aliasName is the name
 * shown.
 */
public class Favorite {

	/**
	 * Each field starts as "", so a row read before every setter has run holds no nulls.
	 */
	private String productCode = "";
	private String itemGroup = "";
	private String aliasName = "";

	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public String getItemGroup() {
		return itemGroup;
	}
	public void setItemGroup(String itemGroup) {
		this.itemGroup = itemGroup;
	}
	public String getAliasName() {
		return aliasName;
	}
	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}
}
