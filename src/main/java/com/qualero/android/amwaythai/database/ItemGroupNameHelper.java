/*
 * Holds the name and creation SQL of the table that gives each itemgroup value an English and a
 * Thai name plus a one-character flagdelete marker.
 */
package com.qualero.android.amwaythai.database;

public class ItemGroupNameHelper {
    public static final String TABLE_NAME = "itemgroupname";
    public static final String COLUMN_ID = "id";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" + COLUMN_ID + " bigint, " +
            "itemgroup varchar(20), " +
            "nameeng varchar(100), " +
            "namethai varchar(100), " +
            "flagdelete varchar(1))";
}
