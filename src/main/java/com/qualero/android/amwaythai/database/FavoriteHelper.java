/*
 * Holds the name and CREATE TABLE statement for tbfavorite, where product_code is the non-null
 * primary key and itemgroup defaults to 9999.
 */
package com.qualero.android.amwaythai.database;

public class FavoriteHelper {    
    public static final String TABLE_NAME = "tbfavorite";
    public static final String CREATE_TABLE =
        "CREATE TABLE if not exists " + TABLE_NAME + "(" +
        "product_code varchar(20) primary key not null," +
        "itemgroup varchar(20) default 9999" +
        ")";
}
