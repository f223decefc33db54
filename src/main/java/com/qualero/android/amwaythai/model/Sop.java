package com.qualero.android.amwaythai.model;

import org.parceler.Parcel;

/**
 * A promotion (SOP) of main group "50": its alias and description are HTML.
 */
@Parcel
public class Sop extends Product {

	/**
	 * alias and description hold HTML, so show them as HTML rather than as plain text.
	 */
	String alias = "";
	String description = "";

	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
