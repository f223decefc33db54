/*
 * Holds one line of an order as text: the item, its description, price, quantity, tax, value,
 * value per quantity, and its BV and PV figures, each with a plain getter and setter.
 */
package com.qualero.android.amwaythai.model;

/**
 * One item line of an order.
 */
public class FeedMTDOrderDetailBean {

	/**
	 * Every field starts as an empty string, so a field the reply never set reads as "" rather
	 * than null and can be shown or concatenated directly.
	 */
	private String item = "";
	private String itemBV = "";
	private String itemPV = "";
	private String itemDescription = "";
	private String itemPrice = "";
	private String itemQuantity = "";
	private String itemTax = "";
	private String itemValue = "";
	/**
	 * Numbers stay strings as received, so a caller that calculates with them must parse them
	 * itself.
	 */
	private String itemValuePerQuantty = "";

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getItemBV() {
		return itemBV;
	}

	public void setItemBV(String itemBV) {
		this.itemBV = itemBV;
	}

	public String getItemPV() {
		return itemPV;
	}

	public void setItemPV(String itemPV) {
		this.itemPV = itemPV;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public String getItemQuantity() {
		return itemQuantity;
	}

	public void setItemQuantity(String itemQuantity) {
		this.itemQuantity = itemQuantity;
	}

	public String getItemTax() {
		return itemTax;
	}

	public void setItemTax(String itemTax) {
		this.itemTax = itemTax;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

	public String getItemValuePerQuantty() {
		return itemValuePerQuantty;
	}

	public void setItemValuePerQuantty(String itemValuePerQuantty) {
		this.itemValuePerQuantty = itemValuePerQuantty;
	}
}
