package com.qualero.android.amwaythai.model;

/**
 * Callback for passing a chosen order back from a list: the distributor number and the invoice
 * number of the order.
 */
public interface FragmentListener {
	public void DataListener(Object sender ,String distNumber , String invoiceNumber );
}
