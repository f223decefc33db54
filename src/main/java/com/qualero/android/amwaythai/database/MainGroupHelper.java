/*
 * Holds the name and creation SQL of the main-group table: an integer id, a groupvalue, English
 * and Thai names, a dataseq number and two thumbnail text columns.
 */
package com.qualero.android.amwaythai.database;

public class MainGroupHelper {
    public static final String TABLE_NAME = "maingroup";
    public static final String COLUMN_ID = "id";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" + COLUMN_ID + " integer, " +
            "groupvalue varchar(20), " +
            "groupnameeng varchar(50), " +
            "groupnamethai varchar(50), " +
            "dataseq integer, " +
            "thumbnail text, prdthumbnail text" +
            ")";
}
