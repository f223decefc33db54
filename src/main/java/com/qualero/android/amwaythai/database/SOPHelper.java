/*
 * Holds the name and creation SQL of the untyped sop table, one column per SOP attribute, from
 * code and ordering interval to PV, BV and pricing model.
 */
package com.qualero.android.amwaythai.database;

public class SOPHelper {
    public static final String TABLE_NAME = "sop";
    public static final String CREATE_TABLE = "create table if not exists "+TABLE_NAME+" " +
            "(SOP_CODE,SOP_CODE_DESCRIPTION,ORDERING_INTERVAL,ORDERING_INTERVAL_DESC," +
            "SOP_BENEFIT_LIMIT,START_DATE," +
            "STATUS,SOPPV,SOPBV,SOPAP,SOP_PRICING_MODEL,PROMOTION_DETAIL);";
}
