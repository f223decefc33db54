/*
 * Holds the name and creation SQL of the untyped sopitem table, listing item, type, description
 * and quantity under a SOP_CODE.
 */
package com.qualero.android.amwaythai.database;

public class SOPItemHelper {
    public static final String TABLE_NAME = "sopitem";
    public static final String CREATE_TABLE = "create table if not exists "+TABLE_NAME+"  " +
            "(SOP_CODE,QC_ITEM_TYPE,ITEM,ITEM_DESC,QC_QUANTITY);";
}
