/*
 * Holds a title, an edit text and an image reference as strings.
 */
package com.qualero.android.amwaythai.model;

public class CustomerDetailBean {
	/**
	 * Each field starts as an empty string, so getters return null only if a setter was given
	 * null.
	 */
	private String title = "", edit = "", image = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	/**
	 * The accessor names are lower-case edit.
	 */
	public String getedit() {
		return edit;
	}

	public void setedit(String edit) {

		this.edit = edit;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {

		this.image = image;
	}
}
