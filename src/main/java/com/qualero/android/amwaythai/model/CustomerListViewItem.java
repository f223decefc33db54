package com.qualero.android.amwaythai.model;

/**
 * A customer as a list row shows it; its title is the customer's full name.
 */
public class CustomerListViewItem extends Customer {

	/**
	 * The title is not stored, so it follows any later change to the full name.
	 */
	public String getTitle() {
		return getfullName();
	}
}
