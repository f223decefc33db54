/*
 * Groups seven path strings: one for items and the rest for item groups, group names, a main group
 * and three sub-group levels. They are set together through the constructor or one at a time
 * through setters. No path is checked or combined here; callers read each one back as given.
 */
package com.qualero.android.amwaythai.model;

public class Catalog {

	public Catalog(String itemPath, String itemGroupPath,
			String itemGroupNamePath, String mainGroupPath,
			String subGroup1Path, String subGroup2Path, String subGroup3Path) {
		super();
		// The parameter itemPath has the same name as the field, so this. is needed here; the
		// other parameters differ from their capitalised fields by case, so plain assignment
		// reaches the fields.
		this.itemPath = itemPath;
		ItemGroupPath = itemGroupPath;
		ItemGroupNamePath = itemGroupNamePath;
		MainGroupPath = mainGroupPath;
		SubGroup1Path = subGroup1Path;
		SubGroup2Path = subGroup2Path;
		SubGroup3Path = subGroup3Path;
	}

	/**
	 * Declared after the constructor, which Java allows; the capitalised names are what the
	 * setters below assign without this.
	 */
	String itemPath, ItemGroupPath, ItemGroupNamePath, MainGroupPath,
			SubGroup1Path, SubGroup2Path, SubGroup3Path;

	public String getItemPath() {
		return itemPath;
	}

	public void setItemPath(String itemPath) {
		this.itemPath = itemPath;
	}

	public String getItemGroupPath() {
		return ItemGroupPath;
	}

	public void setItemGroupPath(String itemGroupPath) {
		ItemGroupPath = itemGroupPath;
	}

	public String getItemGroupNamePath() {
		return ItemGroupNamePath;
	}

	public void setItemGroupNamePath(String itemGroupNamePath) {
		ItemGroupNamePath = itemGroupNamePath;
	}

	public String getMainGroupPath() {
		return MainGroupPath;
	}

	public void setMainGroupPath(String mainGroupPath) {
		MainGroupPath = mainGroupPath;
	}

	public String getSubGroup1Path() {
		return SubGroup1Path;
	}

	public void setSubGroup1Path(String subGroup1Path) {
		SubGroup1Path = subGroup1Path;
	}

	public String getSubGroup2Path() {
		return SubGroup2Path;
	}

	public void setSubGroup2Path(String subGroup2Path) {
		SubGroup2Path = subGroup2Path;
	}

	public String getSubGroup3Path() {
		return SubGroup3Path;
	}

	public void setSubGroup3Path(String subGroup3Path) {
		SubGroup3Path = subGroup3Path;
	}

}
