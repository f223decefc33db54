package com.qualero.android.amwaythai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds either plain detail items or list-view items. isItemList tells which one to use, though
 * nothing here ties the flag to which list is filled.
 */
public class ItemRecommend {

	private List<DetailItem> detailList = null;
	private List<DetailListViewItem> itemDetailList = null;

	private boolean isItemList = false;

	/**
	 * @return List<DetailItem> return the detailList
	 */
	public List<DetailItem> getDetailList() {
		// Creates the list on first access and keeps it, so the caller can add to the result at
		// once.
		if (detailList == null) {
			detailList = new ArrayList<DetailItem>();
		}
		return detailList;
	}

	/**
	 * @param detailBn
	 *            the detailBn to set
	 */
	public void setDetailList(List<DetailItem> detailBn) {
		// Stored by reference. null is allowed, and the next get replaces it with a new empty
		// list.
		this.detailList = detailBn;
	}

	/**
	 * @return boolean return the isItemList
	 */
	public boolean isItemList() {
		return isItemList;
	}

	/**
	 * @param isItemList
	 *            the isItemList to set
	 */
	public void setItemList(boolean isItemList) {
		this.isItemList = isItemList;
	}

	/**
	 * @return List<DetailListViewItem> return the itemDetailList
	 */
	public List<DetailListViewItem> getItemListViewList() {
		// Same lazy creation as getDetailList. The getter is named getItemListViewList, not after
		// the itemDetailList field.
		if (itemDetailList == null) {
			itemDetailList = new ArrayList<DetailListViewItem>();
		}
		return itemDetailList;
	}

	/**
	 * @param itemDetailList
	 *            the itemDetailList to set
	 */
	public void setItemListViewList(List<DetailListViewItem> itemDetailList) {
		this.itemDetailList = itemDetailList;
	}
}
