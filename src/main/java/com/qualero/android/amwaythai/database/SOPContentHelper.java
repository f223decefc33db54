/*
 * Holds the name and creation SQL of the sopcontent table. Its node, naming, publishing, grouping,
 * image and date columns carry no declared types, so SQLite keeps each value with the type it was
 * inserted as.
 */
package com.qualero.android.amwaythai.database;

public class SOPContentHelper {
    //Create table sopcontent
    public static final String TABLE_NAME = "sopcontent";
    public static final String CREATE_TABLE = "create table if not exists "+TABLE_NAME+" " +
            "(NODE_ID,THAI_NAME,ALIAS_NAME,PUBLISH_DATE," +
            "EXPIRED_DATE,STATUS,LANG,NODE_TYPE,FLAGS,MAINGROUP,SUBGROUP1,SUBGROUP2," +
            "SUBGROUP3,ITEMGROUP,PM_NO,RANK,SHOWCASE_ORDER,MENU,PRMDETAIL,MAINIMAGE," +
            "THUMBNAIL,PRDMAINIMAGE,PRDTHUMBNAIL,CREATE_DATE,UPDATE_DATE,ORDER_TYPE,THUMBNAIL_SMALL" +
            " );";
}
