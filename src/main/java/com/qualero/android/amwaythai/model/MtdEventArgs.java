/*
 * An empty class with no fields or methods.
 */
package com.qualero.android.amwaythai.model;

public class MtdEventArgs {

}
