/*
 * Implements IDbAdapter over the inherited mDb handle. Each call opens the handle for writing,
 * runs a single insert or deletes every row of the table, and then closes it, so calls need no
 * prior setup.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;

public class ImportAmwayDbAdapter extends AbstactAmwayDbAdapter implements IDbAdapter{

    public ImportAmwayDbAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void add(String tableName, ContentValues values) {
        openToWrite();
        mDb.insert(tableName, null, values);
        close();
    }

    @Override
    public void removeAll(String tableName) {
        openToWrite();
        mDb.execSQL("delete from " + tableName);
        close();
    }
}
