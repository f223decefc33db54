/*
 * Holds the name and creation SQL of the first subgroup table: each row pairs its parent
 * groupvalue with its own subgroup1value, English and Thai names and a dataseq number.
 */
package com.qualero.android.amwaythai.database;

public class SubGroup1Helper {
    public static final String TABLE_NAME = "subgroup1";
    public static final String COLUMN_ID = "id";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" + COLUMN_ID + " integer, " +
            "groupvalue varchar(20), " +
            "subgroup1value varchar(20), " +
            "subgroup1nameeng varchar(50), " +
            "subgroup1namethai varchar(50), " +
            "dataseq integer)";
}
