/*
 * Carries a list of DetailItem, a list of DetailListViewItem and an isItemList flag. Both lists
 * start null, so a reader must check for null before iterating.
 */
package com.qualero.android.amwaythai.model;

import java.util.List;

public class RecommendItem {

	private List<DetailItem> detailList = null;
	private List<DetailListViewItem> itemDetailList = null;
	private boolean isItemList = false;
	
	public List<DetailItem> getDetailList() {
		return detailList;
	}
	/**
	 * The setters store the given list reference without copying it. Later changes to that list
	 * show through the getter.
	 */
	public void setDetailList(List<DetailItem> detailList) {
		this.detailList = detailList;
	}
	
	public List<DetailListViewItem> getItemDetailList() {
		return itemDetailList;
	}
	public void setItemDetailList(List<DetailListViewItem> itemDetailList) {
		this.itemDetailList = itemDetailList;
	}
	
	public boolean isItemList() {
		return isItemList;
	}
	public void setItemList(boolean isItemList) {
		this.isItemList = isItemList;
	}
	
}
