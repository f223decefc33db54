/*
 * Enumerates two database access modes as constants: Read and Write.
 */
package com.qualero.android.amwaythai.database;

public enum DbMode {
    Read, Write
}
