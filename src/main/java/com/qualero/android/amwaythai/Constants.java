/*
 * Shared string constants: a product key, the SOP value and an empty string.
 */
package com.qualero.android.amwaythai;

public class Constants {

	public static final String PRODUCT_KEY = "product";
	public static final String SOP = "50";
	
	public static final String EMPTY = "";
	
}
