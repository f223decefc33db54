/*
 * Defines the name, key column and CREATE TABLE statement for a content table in which every
 * column is declared text except node_id. node_id is an untyped primary key, so it is not a rowid
 * alias and keeps values as supplied. Because of IF NOT EXISTS, running the statement when the
 * table already exists does nothing.
 */
package com.qualero.android.amwaythai.database;

public class ContentHelper {

	public static final String TABLE_NAME = "content";
	/**
	 * The key column of CREATE_TABLE.
	 */
	public static final String COLUMN_ID = "node_id";

		// Create table
	public static final String CREATE_TABLE =
			"CREATE TABLE if not exists "
					+ TABLE_NAME
					+ "(node_id primary key,"
					+ "thai_name text,"
					+ "alias_name text,"
					+ "publish_date text,"
					+ "expired_date text,"
					+ "status text,"
					+ "lang text,"
					+ "node_type text,"
					+ "flags text,"
					+ "maingroup text,"
					+ "subgroup1 text,"
					+ "subgroup2 text,"
					+ "subgroup3 text,"
					+ "itemgroup text,"
					+ "product_code text,"
					+ "rank text,"
					+ "showcase_order text,"
					+ "menu text,"
					+ "proddetail text,"
					+ "mainimage text,"
					+ "thumbnail text,"
					+ "prdmainimage text,"
					+ "prdthumbnail text,"
					+ "create_date text,"
					+ "update_date text,"
					+ "prodrec_1 text,"
					+ "prodrec_2 text,"
					+ "prodrec_3 text,"
					+ "order_type text,"
					+ "thumbnail_small text,"
					+ "produsage text"
					+ ")";

}
