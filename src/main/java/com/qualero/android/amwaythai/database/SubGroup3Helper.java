/*
 * Holds the name and creation SQL of the third subgroup table, whose rows repeat groupvalue,
 * subgroup1value and subgroup2value before their own subgroup3value, English and Thai names and
 * dataseq number.
 */
package com.qualero.android.amwaythai.database;

public class SubGroup3Helper {
    public static final String TABLE_NAME = "subgroup3";
    public static final String COLUMN_ID = "id";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" +COLUMN_ID + " integer, " +
            "groupvalue varchar(20), " +
            "subgroup1value varchar(20), " +
            "subgroup2value varchar(20), " +
            "subgroup3value varchar(20), " +
            "subgroup3nameeng varchar(50), " +
            "subgroup3namethai varchar(50), " +
            "dataseq integer)";
}
