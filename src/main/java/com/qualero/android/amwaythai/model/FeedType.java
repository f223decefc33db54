/*
 * Enum with exactly two constants, DB and WEB; a switch over it needs only these two cases.
 */
package com.qualero.android.amwaythai.model;

	public enum FeedType {
		DB,
		WEB
	}
