/*
 * Declares an empty class with no members.
 */
package com.qualero.android.utils;

public class DialogUtils {
}
