/*
 * Callbacks for picking a catalog item, with its list position, and for going back a page.
 */
package com.qualero.android.amwaythai.model;

public interface  CatalogListener {
	    public void selectedItem(int position,CatalogItem item);
	    public void onBackPage();
}
