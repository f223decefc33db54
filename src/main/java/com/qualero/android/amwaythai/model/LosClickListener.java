/*
 * A callback for three actions on a Los entry, each receiving that entry.
 */
package com.qualero.android.amwaythai.model;

public interface LosClickListener {
	public void onLosClickListener(Los los);
	public void onDownlineClickListener(Los los);
	public void onBackClickListener(Los los);
}
