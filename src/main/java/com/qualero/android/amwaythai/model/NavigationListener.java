/*
 * A callback that receives the MenuItem chosen in navigation.
 */
package com.qualero.android.amwaythai.model;

public interface NavigationListener 
{
	public void onSelectedNaviation(MenuItem menuItem);
}
