/*
 * Declares adding one row to a named table and emptying a named table.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;

public interface IDbAdapter {

    void add(String table, ContentValues model);

    void removeAll(String table);
}
