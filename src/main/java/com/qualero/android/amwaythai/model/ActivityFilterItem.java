/*
 * Holds one filter row's data. ActivityFilterAdapter reads the fields to draw the row and writes
 * checked back when its check box changes, so the item itself carries the user's choice.
 */
package com.qualero.android.amwaythai.model;

/**
 * One activity type of the calendar filter: its code, title, description, icon and whether it is
 * shown.
 */
public class ActivityFilterItem {

	private String activtyType, title, description;
	/**
	 * A drawable resource id, passed straight to setImageResource by the filter adapter.
	 */
	private int drawable;
	private boolean checked;

	public String getActivtyType() {
		return activtyType;
	}

	public void setActivtyType(String activtyType) {
		this.activtyType = activtyType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
