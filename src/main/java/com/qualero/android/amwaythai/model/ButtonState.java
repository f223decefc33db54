package com.qualero.android.amwaythai.model;

/**
 * enumeration Button state for switch
 **/
public enum ButtonState{
	/**
	 * Only two states exist, so a toggle flips between Up and Down.
	 */
	Up,Down;
}
