package com.qualero.android.amwaythai.model;

/**
 * Load callback. onLoading is called before work starts; onLoaded reports the result through
 * successObj or errorObj.
 */
public interface onLoadListener {
	public void onLoaded(Object successObj, Object errorObj);
	public void onLoading();
}
