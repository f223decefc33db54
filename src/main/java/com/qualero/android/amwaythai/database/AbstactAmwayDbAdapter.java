/*
 * Gives access to one local SQLite database of customer, group, member, report, card, birthday and
 * content tables. A caller builds it with a Context, calls openToRead or openToWrite to get a
 * handle in mDb, uses the handle, then calls close. The nested helper creates every table when the
 * file is first opened. On a version increase it drops every table and creates them again, so
 * stored rows do not survive an upgrade.
 */
package com.qualero.android.amwaythai.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AbstactAmwayDbAdapter {
	protected static final String TAG = "AmeayDbAdapter";

	/**
	 * Created lazily by open and kept for the life of this instance; both open methods share it.
	 */
	protected AmwayDatabaseHelper mDbHelper;
	/**
	 * Set by whichever open method ran last, so a write open after a read open replaces the
	 * handle.
	 */
	protected SQLiteDatabase mDb;
	protected Context mCtx;

	public AbstactAmwayDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * On a new or outdated file, the first database request runs the helper's onCreate or
	 * onUpgrade before returning, as SQLiteOpenHelper does.
	 */
	public AbstactAmwayDbAdapter openToRead() throws SQLException {
		open();
		mDb = mDbHelper.getReadableDatabase();
		return this;
	}

	public AbstactAmwayDbAdapter openToWrite() throws SQLException {
		open();
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Synchronized so that two threads opening the same instance do not each build a helper.
	 */
	private synchronized void open() {
		if (mDbHelper == null) {
			mDbHelper = new AmwayDatabaseHelper(mCtx);
		}
	}

	/**
	 * Must come after openToRead or openToWrite, because the helper exists only once open has run.
	 * Closing the helper also closes the database it handed out.
	 */
	public void close() {
		mDbHelper.close();
	}

	protected static class AmwayDatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "amway.db";
		/**
		 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which
		 * empties every table below.
		 */
		private static final int DATABASE_VERSION = 5;

		public AmwayDatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not yet exist. Several tables declare columns with
		 * no type. SQLite accepts these columns, gives them no type affinity, and stores their
		 * values as supplied.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// tables content
			
			db.execSQL("CREATE TABLE CONTENTActivity (EVENT_ID VARCHAR, EVENT_TYPE VARCHAR, EVENT_NAME VARCHAR, NAME_TYPE VARCHAR, EVENT_DATE VARCHAR, EVENT_ENDDATE VARCHAR, EVENT_STARTTIME VARCHAR, EVENT_FINISHTIME VARCHAR, EVENT_PLACE VARCHAR, LINK_URL VARCHAR)");
			db.execSQL("CREATE TABLE CONTENTNews (NODE_ID ,NAME ,ALIAS_NAME ,CONTENT_DATE ,PUBLISH_DATE ,EXPIRED_DATE ,STATUS ,LANG ,NODE_LEVEL ,NODE_TYPE ,RANK ,DESCRIPTION ,PARENT_KEY ,SHOWCASE_ORDER ,PAGE_KEY ,LINK_REFERENCE ,PROMOTIONGROUP ,MAINIMAGE ,THUMBNAIL, CONTENT1 ,CONTENT2 ,CONTENT3 ,FROM_DATE ,TO_DATE ,ORDER_DATE ,PRESALE_DATE ,PROMOTION ,PRDMainImage ,PRDThumbnail , LINK_URL)");
			
			// tables LOS
			db.execSQL("CREATE TABLE LOS (LOS_Sequence , DD_Number , Group_Leader_Number , Group_Leader_Name , Sponser_Number , Sponser_Name , Dist_Business_Nature , Dist_Number , Level , Dist_Class , Internation_Sponser_Number , Internation_Country_Code , Internation_Country_Name , Dist_English_Name , Dist_Title_Thai_Name , Dist_Thai_Name , Address_Line_1 , Address_Line_2 , City , Post_Code , State , Entry_Date , Expire_Period , Dist_Status_Desc , Last_Update_Date , Personal_PV , Personal_BV , Group_PV , Group_BV , Bonus_Percent , Applicant_Name , App_Birthday_DD , App_Birthday_MM , Co_App_Name , Co_App_Birthday_DD , Co_App_Birthday_MM , Home_Phone , Business_Phone , Fax , Pager , Mobile_Applicant , Mobile_Co_Applicant , Applicant_E_Mail , Co_Applicant_E_Mail , Auto_Renew , Date_Expire DATETIME, Date_birthday DATETIME, Version)");
			// distnumber is UNIQUE, so a plain insert of a number already present is rejected.
			// Fields that are not supplied default to 'n/a'.
			db.execSQL("CREATE TABLE LOSextend (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , distnumber VARCHAR UNIQUE , nickname VARCHAR DEFAULT 'n/a', note TEXT DEFAULT 'n/a', imagepic VARCHAR DEFAULT 'n/a')");
			// id is an INTEGER PRIMARY KEY and so aliases the rowid; SQLite assigns it when an
			// insert leaves it out.
			db.execSQL("CREATE TABLE TBCUSTOMER " + "(id               INTEGER PRIMARY KEY , " + "distnumber       VARCHAR," + "groupid          INTEGER," + "imagepic          VARCHAR," + "fullname           VARCHAR," + "email              VARCHAR," + "dob                VARCHAR," + "phonehome          VARCHAR," + "phonemobile        VARCHAR," + "phonework          VARCHAR," + "address            TEXT," + "nickname           VARCHAR," + "dateapply          VARCHAR, " + "dateexpire         VARCHAR, " + "note               TEXT)");

			// Group names must be unique. TBMEMBERS below pairs distributor numbers with group ids
			// stored as text.
			db.execSQL("CREATE TABLE TBCUSTOMERGROUP (id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name TEXT NOT NULL  UNIQUE )");

			db.execSQL("CREATE TABLE TBMTDHeader " + "(id               INTEGER PRIMARY KEY  NOT NULL ," + "distName         VARCHAR(200)," + "periodDesc        VARCHAR(50)," + "productGroupDesc  TEXT," + "reportDate        INTEGER," + "reportTime        INTEGER)");

			db.execSQL("CREATE TABLE TBMTDDetail " + "(headerId         INTEGER, " + "losSeq            INTEGER, " + "level             INTEGER, " + "distClass         VARCHAR(50), " + "distType          VARCHAR(1), " + "distNumber        VARCHAR(20), " + "disName           VARCHAR(20), " + "personalPV        DOUBLE, " + "personalBV        DOUBLE, " + "groupPV           DOUBLE, " + "groupBV           DOUBLE, " + "bonus             DOUBLE)");


			db.execSQL("CREATE TABLE TBPVBV " + "(orderPeriod              VARCHAR(6) NOT NULL ," + "distNumber                VARCHAR(20)," + "productGroup              VARCHAR(1)," + "distributorName           VARCHAR(150)," + "distBus                   VARCHAR(1)," + "distClass                 VARCHAR(1)," + "lastUpdate                VARCHAR(20)," + "personalPV               DOUBLE," + "personalBV               DOUBLE," + "groupPV                  DOUBLE," + "groupBV                  DOUBLE," + "bonusLevel               DOUBLE," + "memberPoint              DOUBLE)");

			db.execSQL("CREATE TABLE TBUSER " + "(id               INTEGER PRIMARY KEY  NOT NULL ," + "username         VARCHAR," + "password         VARCHAR," + "UIDAuth          VARCHAR," + "PwdAuth          VARCHAR," + "email             VARCHAR, " + "DistBusnature     CHAR, " + "ImageURL           VARCHAR)");
			db.execSQL("CREATE TABLE TBMEMBERS (distnumber VARCHAR, groupid TEXT NOT NULL)");

			db.execSQL("CREATE TABLE CARDS (abono                   , " 
																	+ "idtype                  ,"
																	+ " barcodeid               , " 
																	+ "distName                 , " 
																	+ "issuedate                , " 
																	+ "expiredate               , " 
																	+ "printflag                , " 
																	+ "idcardstatus             , " 
																	+ "award                    , " 
																	+ "amwaycardtype            , "
																	+ "imagename                , " 
																	+ "imagepath                ," 
																	+ " backgroundimagename )");

			db.execSQL("CREATE TABLE BIRTHDAYS (id INTEGER PRIMARY KEY, distNumber VARCHAR, distName    , dateOfBirth , distbusNature , mainEmail , minorEmail , phoneNumber , mobileNumber , mobileNumberMinor )");
			
		
		}

		/**
		 * Ignores both version numbers: every upgrade drops all thirteen tables and rebuilds them
		 * empty. A table added to onCreate needs a matching drop here, or the rebuild fails
		 * because that table already exists.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS CONTENTActivity");
			db.execSQL("DROP TABLE IF EXISTS CONTENTNews");
			
			db.execSQL("DROP TABLE IF EXISTS LOS");
			db.execSQL("DROP TABLE IF EXISTS LOSextend");
			db.execSQL("DROP TABLE IF EXISTS TBCUSTOMER");
			db.execSQL("DROP TABLE IF EXISTS TBCUSTOMERGROUP");
			db.execSQL("DROP TABLE IF EXISTS TBMTDHeader");
			db.execSQL("DROP TABLE IF EXISTS TBMTDDetail");
			db.execSQL("DROP TABLE IF EXISTS TBPVBV");
			db.execSQL("DROP TABLE IF EXISTS TBUSER");
			db.execSQL("DROP TABLE IF EXISTS TBMEMBERS");
			
			db.execSQL("DROP TABLE IF EXISTS CARDS");
			db.execSQL("DROP TABLE IF EXISTS BIRTHDAYS");

			// Rebuilds the schema inside the transaction that SQLiteOpenHelper opened for the
			// upgrade.
			onCreate(db);
		}
	}
}
