/*
 * Opens and closes a local SQLite product catalog for subclasses, which call openToRead or
 * openToWrite and then query mDb. The nested helper creates the content, item, group-hierarchy,
 * favorite and sop tables with IF NOT EXISTS. Upgrades keep existing rows: onUpgrade adds three
 * columns to content and creates the three sop tables. Each upgrade step runs in its own try, so a
 * failure in one step does not stop the ones after it.
 */
package com.qualero.android.amwaythai.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Declared abstract, so only subclasses can be created; they read and write through mDb after
 * opening.
 */
public abstract class AbstractCatalogDbAdapter {
	protected static final String TAG = "CatalogDbAdapter";
	
	/**
	 * One helper per adapter instance, built on the first open.
	 */
	protected CatalogDatabaseHelper mDbHelper;
	protected SQLiteDatabase mDb;
	protected Context mCtx;

	public AbstractCatalogDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}
	
	/**
	 * Returns this so a subclass can chain an open with a query.
	 */
	public AbstractCatalogDbAdapter openToRead() throws SQLException {
		open();
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public AbstractCatalogDbAdapter openToWrite() throws SQLException {
		open();
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Synchronized to guard the lazy creation against two concurrent opens on one instance.
	 */
	private synchronized void open() {
		if (mDbHelper == null) {
			mDbHelper = new CatalogDatabaseHelper(mCtx);
		}
	}

	/**
	 * Valid only after an open method has run, since the helper is null until then.
	 */
	public void close() {
		mDbHelper.close();
	}

	protected static class CatalogDatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "catalog.db";
		/**
		 * Raising this value triggers onUpgrade on existing installs. Every new schema change must
		 * be added there as well, because onUpgrade does not call onCreate.
		 */
		private static final int DATABASE_VERSION = 6;
		
		public CatalogDatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// IF NOT EXISTS on every table lets this run against a file that already holds some of
			// them without failing. node_id has no declared type, so it is a unique key separate
			// from the rowid rather than an alias for it.
			db.execSQL("CREATE TABLE if not exists content(node_id primary key,"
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
					+ "produsage text)");

			// Rows are keyed by the item column; prices, tax and point values are all stored as
			// text.
			db.execSQL("CREATE TABLE if not exists item(item primary key,"
					+ "itemaliascode text,"
					+ "itemstatus text,"
					+ "itemthaidesc text,"
					+ "itemengdesc text,"
					+ "itemgroup text,"
					+ "busline text,"
					+ "buscategory text,"
					+ "busclass text,"
					+ "catalogitem text,"
					+ "itemtype text,"
					+ "taxtype text,"
					+ "bvcode text,"
					+ "itemprice text,"
					+ "itemtax text,"
					+ "itempv text,"
					+ "itembv text,"
					+ "updatedate text,"
					+ "updatetime text,"
					+ "updateuser text,"
					+ "itemretailprice text,"
					+ "itemretailtax text,"
					+ "allowshiptodist text,"
					+ "packagesize text,"
					+ "packagesize_eng text,"
					+ "rebateprice text,"
					+ "rebatevat text)");

			// The group tables declare no primary key, so nothing in the schema prevents duplicate
			// rows.
			db.execSQL("CREATE TABLE if not exists itemgroup(id bigint, "
					+ "maingroup varchar(20), "
					+ "subgroup1 varchar(20), "
					+ "subgroup2 varchar(20), "
					+ "subgroup3 varchar(20), "
					+ "itemgroup varchar(20), "
					+ "setitem varchar(1), "
					+ "itemcode varchar(12), "
					+ "dataseq integer)");

			db.execSQL("CREATE TABLE if not exists itemgroupname(id bigint, "
					+ "itemgroup varchar(20), "
					+ "nameeng varchar(100), "
					+ "namethai varchar(100), "
					+ "flagdelete varchar(1))");
			
			db.execSQL("CREATE TABLE if not exists maingroup(id integer, "
					+ "groupvalue varchar(20), "
					+ "groupnameeng varchar(50), "
					+ "groupnamethai varchar(50), "
					+ "dataseq integer, "
					+ "thumbnail text, prdthumbnail text)");

			db.execSQL("CREATE TABLE if not exists subgroup1(id integer, "
					+ "groupvalue varchar(20), "
					+ "subgroup1value varchar(20), "
					+ "subgroup1nameeng varchar(50), "
					+ "subgroup1namethai varchar(50), "
					+ "dataseq integer)");

			db.execSQL("CREATE TABLE if not exists subgroup2(id integer, "
					+ "groupvalue varchar(20), "
					+ "subgroup1value varchar(20), "
					+ "subgroup2value varchar(20), "
					+ "subgroup2nameeng varchar(50), "
					+ "subgroup2namethai varchar(50), "
					+ "dataseq integer)");

			db.execSQL("CREATE TABLE if not exists subgroup3(id integer, "
					+ "groupvalue varchar(20), "
					+ "subgroup1value varchar(20), "
					+ "subgroup2value varchar(20), "
					+ "subgroup3value varchar(20), "
					+ "subgroup3nameeng varchar(50), "
					+ "subgroup3namethai varchar(50), "
					+ "dataseq integer)");

			// Favorites are keyed by product code, so each product can appear only once. itemgroup
			// defaults to 9999 when an insert does not set it.
			db.execSQL("CREATE TABLE if not exists tbfavorite("
					+ "product_code varchar(20) primary key not null,"
					+ "itemgroup varchar(20) default 9999)");
			

			//add sop, sopitem and sopcontent 
		    db.execSQL("create table if not exists sop "+
					"(SOP_CODE,"+
					"SOP_CODE_DESCRIPTION,"+
					"ORDERING_INTERVAL,"+
					"ORDERING_INTERVAL_DESC,"+
					"SOP_BENEFIT_LIMIT,"+
					"START_DATE,"+
					"STATUS,"+
					"SOPPV,"+
					"SOPBV,"+
					"SOPAP,"+
					"SOP_PRICING_MODEL,"+
					"PROMOTION_DETAIL);");
			
		    // sopitem and sopcontent, like sop, are also created in onUpgrade, so their column
		    // lists must be kept identical in both places.
		    db.execSQL("create table if not exists sopitem  "+
					"(SOP_CODE,"+
					"QC_ITEM_TYPE,"+
					"ITEM,"+
					"ITEM_DESC,"+
					"QC_QUANTITY);");
		
		    db.execSQL("create table if not exists sopcontent "+
					"(NODE_ID,"+
					"THAI_NAME,"+
					"ALIAS_NAME,"+
					"PUBLISH_DATE,"+
					"EXPIRED_DATE,"+
					"STATUS,"+
					"LANG,"+
					"NODE_TYPE,"+
					"FLAGS,"+
					"MAINGROUP,"+
					"SUBGROUP1,"+
					"SUBGROUP2,"+
					"SUBGROUP3,"+
					"ITEMGROUP,"+
					"PM_NO,"+
					"RANK,"+
					"SHOWCASE_ORDER,"+
					"MENU,"+
					"PRMDETAIL,"+
					"MAINIMAGE,"+
					"THUMBNAIL,"+
					"PRDMAINIMAGE,"+
					"PRDTHUMBNAIL,"+
					"CREATE_DATE,"+
					"UPDATE_DATE,"+
					"ORDER_TYPE,"+
					"THUMBNAIL_SMALL );");			
		}

		/**
		 * Ignores the version numbers and applies every step on each upgrade. ALTER TABLE ADD
		 * COLUMN fails when the column already exists, so each step has its own try and only
		 * prints the error. For example, a database that already has order_type still gets
		 * thumbnail_small and produsage.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN order_type;", "content"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN thumbnail_small;", "content"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {
				db.execSQL(String.format("ALTER TABLE %s ADD COLUMN produsage;", "content"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			//add sop, sopitem and sopcontent
			try {
			    // IF NOT EXISTS makes this do nothing when the table is already there, so only
			    // missing sop tables are created.
			    db.execSQL("create table if not exists sop "+
						"(SOP_CODE,"+
						"SOP_CODE_DESCRIPTION,"+
						"ORDERING_INTERVAL,"+
						"ORDERING_INTERVAL_DESC,"+
						"SOP_BENEFIT_LIMIT,"+
						"START_DATE,"+
						"STATUS,"+
						"SOPPV,"+
						"SOPBV,"+
						"SOPAP,"+
						"SOP_PRICING_MODEL,"+
						"PROMOTION_DETAIL);");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {
			    db.execSQL("create table if not exists sopitem  "+
						"(SOP_CODE,"+
						"QC_ITEM_TYPE,"+
						"ITEM,"+
						"ITEM_DESC,"+
						"QC_QUANTITY);");
		
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			try {
			    db.execSQL("create table if not exists sopcontent "+
						"(NODE_ID,"+
						"THAI_NAME,"+
						"ALIAS_NAME,"+
						"PUBLISH_DATE,"+
						"EXPIRED_DATE,"+
						"STATUS,"+
						"LANG,"+
						"NODE_TYPE,"+
						"FLAGS,"+
						"MAINGROUP,"+
						"SUBGROUP1,"+
						"SUBGROUP2,"+
						"SUBGROUP3,"+
						"ITEMGROUP,"+
						"PM_NO,"+
						"RANK,"+
						"SHOWCASE_ORDER,"+
						"MENU,"+
						"PRMDETAIL,"+
						"MAINIMAGE,"+
						"THUMBNAIL,"+
						"PRDMAINIMAGE,"+
						"PRDTHUMBNAIL,"+
						"CREATE_DATE,"+
						"UPDATE_DATE,"+
						"ORDER_TYPE,"+
						"THUMBNAIL_SMALL );");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
}
