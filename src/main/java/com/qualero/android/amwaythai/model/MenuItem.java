/*
 * A menu entry with an id, title, drawable int, background flag and enable flag. Only the two
 * flags have setters.
 */
package com.qualero.android.amwaythai.model;

public class MenuItem{
	int id;
	int drawable;
	String title;
	boolean hasBG;
	boolean enable;
	String menuType;
	/**
	 * Note the argument order: the title comes before the image, and the image argument is stored
	 * in drawable.
	 */
	public MenuItem(int id, String title,int image, boolean hasBG,boolean enable) {
		super();
		this.id = id;
		this.drawable = image;
		this.title = title;
		this.hasBG = hasBG;
		this.enable = enable;
	}
	public int getId() {
		return id;
	}
	public int getDrawable() {
		return drawable;
	}
	public String getTitle() {
		return title;
	}
	public boolean hasBG() {
		return hasBG;
	}
	public void setHasBG(boolean hasBG) {
		this.hasBG = hasBG;
	}
	public boolean isEnable() {
		return enable;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	

}
