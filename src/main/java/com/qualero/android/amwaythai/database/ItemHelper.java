/*
 * Holds the name and creation SQL of the item table, keyed by its item column, with one row per
 * item carrying descriptions, grouping, business classification, pricing, tax, PV and BV values
 * and update stamps.
 */
package com.qualero.android.amwaythai.database;

public class ItemHelper {
    public static final String TABLE_NAME = "item";
    /**
     * All columns but item are declared text, so prices and point values come back as strings;
     * item carries no declared type, so SQLite applies no type affinity to it.
     */
    public static final String CREATE_TABLE = "CREATE TABLE if not exists " + TABLE_NAME + "(" +
            "item primary key," +
            "itemaliascode text," +
            "itemstatus text," +
            "itemthaidesc text," +
            "itemengdesc text," +
            "itemgroup text," +
            "busline text," +
            "buscategory text," +
            "busclass text," +
            "catalogitem text," +
            "itemtype text," +
            "taxtype text," +
            "bvcode text," +
            "itemprice text," +
            "itemtax text," +
            "itempv text," +
            "itembv text," +
            "updatedate text," +
            "updatetime text," +
            "updateuser text," +
            "itemretailprice text," +
            "itemretailtax text," +
            "allowshiptodist text," +
            "packagesize text," +
            "packagesize_eng text," +
            "rebateprice text," +
            "rebatevat text" +
            ")";
}
