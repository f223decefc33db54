/*
 * Writes imported catalog data into tables named by the caller: each method opens the database for
 * writing, runs one insert or whole-table delete, and closes it before returning.
 */
package com.qualero.android.amwaythai.database;

import android.content.ContentValues;
import android.content.Context;

public class ImportCatalogDbAdapter extends AbstractCatalogDbAdapter implements IDbAdapter {

    public ImportCatalogDbAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public void add(String tableName, ContentValues cv) {
        openToWrite();
        mDb.insert(tableName,null,cv);

        close();
    }

    @Override
    public void removeAll(String tableName) {
        openToWrite();
        mDb.execSQL("delete from " + tableName);
        close();

    }


}
