/*
 * Three view modes, whose ordinals run 0, 1 and 2 in the order written.
 */
package com.qualero.android.amwaythai.model;

public enum CatalogViewMode {
	All, Calalog, Favorite;
}
