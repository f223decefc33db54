/*
 * Callbacks that each receive the CustomerGroup that was added, changed or deleted.
 */
package com.qualero.android.amwaythai.model;

public interface GroupListener {
	public void OnAdded(CustomerGroup group);

	public void OnChanged(CustomerGroup group);

	public void OnDeleted(CustomerGroup group);
}
