package com.qualero.android.amwaythai.model;

/**
 * Load callback. onLoading is called before work starts; onLoaded passes the loader that finished
 * and its result.
 */
public interface onLoadListener {
	public void onLoaded(Object sender, Object result);
	public void onLoading();
}
