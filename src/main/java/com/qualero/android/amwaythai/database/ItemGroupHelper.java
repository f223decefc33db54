/*
 * Holds the name and creation SQL of the item-group table, whose rows place an itemcode under a
 * main group, three subgroup levels and an item group, with a setitem flag and a dataseq number.
 */
package com.qualero.android.amwaythai.database;

public class ItemGroupHelper {
    public static final String TABLE_NAME = "itemgroup";
    public static final String COLUMN_ID = "id";
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" + COLUMN_ID + " bigint, " +
            "maingroup varchar(20), " +
            "subgroup1 varchar(20), " +
            "subgroup2 varchar(20), " +
            "subgroup3 varchar(20), " +
            "itemgroup varchar(20), " +
            "setitem varchar(1), " +
            "itemcode varchar(12), " +
            "dataseq integer)";
}
