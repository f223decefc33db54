package com.qualero.android.amwaythai.model;

/**
 * A member of an item group, as a list shows it: product code, image file and title.
 */
public class DetailListViewItem {

	/**
	 * All three start as "", so an unset field reads as empty rather than null.
	 */
	private String code = "";
	private String image = "";
	private String title = "";

	public void setCode(String code) {
		this.code = code;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
