/*
 * Downloads a CSV file from a URL, treats its first line as column names, and inserts each later
 * line into the named table through an import database adapter. The catalog import decodes UTF-8
 * and always empties the table first. The Amway import decodes TIS-620, empties the table only
 * when asked, cleans up the header names and ignores failed inserts. Both return the number of
 * data rows read, or -1 when an IOException occurs.
 */
package com.qualero.android.utils;

import android.content.ContentValues;
import android.content.Context;

import com.qualero.android.amwaythai.database.ImportAmwayDbAdapter;
import com.qualero.android.amwaythai.database.ImportCatalogDbAdapter;
import com.opencsv.CSVReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

public class Importer {

    static private String TAG = "Importer";

    /**
     * An input with no lines makes the header read return null, and the NullPointerException from
     * nextLine.length is not caught here.
     */
    public static long ImportCatalogFromCSV(Context context, String spath, String tablename) {
        long result = 0;

        try {

            URL stockURL = new URL(spath);
            // Comma separator, double-quote quoting and zero skipped lines, so the header is read
            // explicitly below.
            CSVReader reader = new CSVReader(new InputStreamReader(stockURL.openStream(), "UTF-8"), ',', '"', 0);
            ImportCatalogDbAdapter database = new ImportCatalogDbAdapter(context);
            String[] nextLine;
            int i = 0;
            String[] columns = null;

            database.openToWrite();
            // The table is emptied before any rows are read, so an error partway through leaves it
            // holding only the rows inserted so far.
            database.removeAll(tablename);

            // The first line holds the column names
            nextLine = reader.readNext();
            // i is never changed from 0, so the header is always copied.
            if (i == 0) {
                columns = new String[nextLine.length];
                System.arraycopy(nextLine, 0, columns, 0, nextLine.length);
            }

            while ((nextLine = reader.readNext()) != null) {
                if (nextLine != null) {
                    ContentValues fieldValues = new ContentValues();
                    for (int j = 0; j < columns.length; j++) {
                        // Fields a row leaves off are stored empty; extra fields are ignored.
                        fieldValues.put(columns[j], j < nextLine.length ? nextLine[j] : "");
                    }
                    database.add(tablename, fieldValues);
                    result++;
                }
            }
            database.close();
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // -1 tells a failure apart from 0, which means a header with no data rows; a malformed
            // URL is an IOException and also gives -1.
            result = -1;
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }

    public static long ImportAmwayFromCSV(Context context, String spath, String tablename, boolean needReset) {
        long result = 0;
        try {

            URL stockURL = new URL(spath); 

            CSVReader reader = new CSVReader(new InputStreamReader(stockURL.openStream(), "TIS-620"), ',', '"', 0);

            ImportAmwayDbAdapter database = new ImportAmwayDbAdapter(context);
            String[] nextLine;
            int i = 0;
            String[] columns = null;

            database.openToWrite();
            // Without a reset the new rows are added to whatever the table already holds.
            if (needReset)
                database.removeAll(tablename);

            // The first line holds the column names, cleaned up for use as database columns
            nextLine = reader.readNext();
            if (i == 0) {
                columns = new String[nextLine.length];
                for (int ii = 0; ii < nextLine.length; ii++) {
                    // Hyphens become underscores and parentheses are removed, e.g. "PV-BV(TH)"
                    // becomes "PV_BVTH".
                    columns[ii] = nextLine[ii].replace("-", "_").replace("(", "").replace(")", "");
                }
            }

            while ((nextLine = reader.readNext()) != null) {
                if (nextLine != null) {
                    ContentValues fieldValues = new ContentValues();
                    // Loops over the row; fields past the header are ignored.
                    for (int j = 0; j < nextLine.length && j < columns.length; j++) {
                        fieldValues.put(columns[j], nextLine[j]);
                    }
                    // Insert errors are swallowed and the row is still counted, so the result is
                    // rows read, not rows stored.
                    try {
                        database.add(tablename, fieldValues);
                    } catch (Exception e) {
                    }

                    result++;
                }
            }
            database.close();
            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            result = -1;
        } catch (IOException e) {
            e.printStackTrace();
            result = -1;
        }

        return result;
    }
}
