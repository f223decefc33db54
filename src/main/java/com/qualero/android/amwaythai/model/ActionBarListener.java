package com.qualero.android.amwaythai.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Action Bar Listener to get event information from actionBar
 */
public interface ActionBarListener {
	/**
	 * The data argument is an untyped Object; each implementer must cast it to whatever the caller
	 * passes.
	 */
	public void onBackClick(Object data);
    public void onMtdClick(Object data,Bundle bundle);
    public void onAccountClick(Object data);
    /**
     * The two flags are independent: one decides whether the change is animated, the other whether
     * the fragment goes on the back stack.
     */
    public void addFragment(Fragment fragment,boolean animate,boolean addToBackStack);
    public void resetFragment();
}
