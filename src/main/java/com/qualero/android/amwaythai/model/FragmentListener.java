package com.qualero.android.amwaythai.model;

/**
 * Callback for passing a result object back from a fragment. Mode and reqCode are free text, so
 * callers and the listener must agree on the values.
 */
public interface FragmentListener {
	public void DataListener(Object bundleObj ,String Mode , String reqCode );
}
