package com.qualero.android.amwaythai.model;

/**
 * A tile of the More tab's grid: another app's picture and name, and the package whose store page
 * the tile opens.
 */
public class MoreItem {
	/**
	 * The three fields are set only by the constructor; there are no setters.
	 */
	int drawable;
	String title;
	String packageName;

	public MoreItem(int drawable, String title, String packageName) {
		this.drawable = drawable;
		this.title = title;
		this.packageName = packageName;
	}
	public int getDrawable() {
		return drawable;
	}
	public String getTitle() {
		return title;
	}
	public String getPackageName() {
		return packageName;
	}
}
