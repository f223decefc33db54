/*
 * Holds the table names and CREATE TABLE statements for the app's local SQLite database as
 * constants, and each statement is built from its table's name constant, so renaming one constant
 * changes both the table name and its DDL. Many columns, including every column of LOS,
 * CONTENTNews and CARDS, are declared without a type. SQLite accepts this and stores such values
 * as supplied, with no type conversion. Only LOS's Date_Expire and Date_birthday carry a DATETIME
 * type. Date-like columns that the adapter queries are declared as VARCHAR or left untyped, so
 * filters on them compare text.
 */
package com.qualero.android.amwaythai.database;

public class AmwayDbHelper {

	/**
	 * ActivityDbAdapter builds its queries from NEWS_TABLE_NAME, ACTIVITY_TABLE_NAME and
	 * BIRTHDAY_TABLE_NAME.
	 */
	public static final String LOS_TABLE_NAME = "LOS";
	public static final String LOS_EXTEND_TABLE_NAME = "LOSextend";
	public static final String MEMBER_TABLE_NAME = "TBMEMBERS";
	public static final String CUSTOMER_TABLE_NAME = "TBCUSTOMER";
	public static final String CUSTOMER_GROUP_TABLE_NAME = "TBCUSTOMERGROUP";
	public static final String MTD_HEADER_TABLE_NAME = "TBMTDHeader";
	public static final String MTD_DETAIL_TABLE_NAME = "TBMTDDetail";
	public static final String PVBV_TABLE_NAME = "TBPVBV";
	public static final String USER_TABLE_NAME = "TBUSER";
	public static final String NEWS_TABLE_NAME = "CONTENTNews";
	public static final String ACTIVITY_TABLE_NAME = "CONTENTActivity";
	public static final String CARD_TABLE_NAME = "CARDS";
	public static final String BIRTHDAY_TABLE_NAME = "BIRTHDAYS";
	
	

	// Create table
	public static final String LOS_CREATE_TABLE = "CREATE TABLE "
			+ LOS_TABLE_NAME + " (LOS_Sequence , DD_Number , "
			+ "Group_Leader_Number , Group_Leader_Name , "
			+ "Sponser_Number , Sponser_Name , "
			+ "Dist_Business_Nature , Dist_Number , Level"
			+ " , Dist_Class , Internation_Sponser_Number , "
			+ "Internation_Country_Code , Internation_Country_Name"
			+ " , Dist_English_Name , Dist_Title_Thai_Name , "
			+ "Dist_Thai_Name , Address_Line_1 , Address_Line_2"
			+ " , City , Post_Code , State , "
			+ "Entry_Date , Expire_Period , Dist_Status_Desc"
			+ " , Last_Update_Date , Personal_PV , "
			+ "Personal_BV , Group_PV , Group_BV , "
			+ "Bonus_Percent , Applicant_Name , "
			+ "App_Birthday_DD , App_Birthday_MM , "
			+ "Co_App_Name , Co_App_Birthday_DD , "
			+ "Co_App_Birthday_MM , Home_Phone , Business_Phone"
			+ " , Fax , Pager , Mobile_Applicant , "
			+ "Mobile_Co_Applicant , Applicant_E_Mail , "
			+ "Co_Applicant_E_Mail , Auto_Renew , Date_Expire DATETIME, "
	        + "Date_birthday DATETIME, "	
	        + "Version"
	        + 
			")";

	/**
	 * groupid is NOT NULL, so an insert that leaves it out fails.
	 */
	public static final String MEMBER_CREATE_TABLE = "CREATE TABLE "
			+ MEMBER_TABLE_NAME + " (distnumber VARCHAR, "
			+ "groupid TEXT NOT NULL" + ")";

	/**
	 * id INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert without id is given the next
	 * free value; groupid here has INTEGER affinity while the member table declares it TEXT.
	 */
	public static final String CUSTOMER_CREATE_TABLE = "CREATE TABLE "
			+ CUSTOMER_TABLE_NAME + " (id"
			+ " INTEGER PRIMARY KEY ,distnumber "
			+ "VARCHAR,groupid "
			+ "INTEGER,imagepic "
			+ "VARCHAR,fullname "
			+ "VARCHAR,email "
			+ "VARCHAR,dob "
			+ "VARCHAR,phonehome "
			+ "VARCHAR,phonemobile "
			+ "VARCHAR,phonework "
			+ "VARCHAR,address "
			+ "TEXT,nickname "
			+ "VARCHAR,dateapply "
			+ "VARCHAR, dateexpire "
			+ "VARCHAR, note "
			+ "TEXT)";

	/**
	 * AUTOINCREMENT keeps ids from being reused after rows are deleted, and the UNIQUE name makes
	 * inserting a second group with the same name a constraint error.
	 */
	public static final String CUSTOMER_GROUP_CREATE_TABLE = "CREATE TABLE "
			+ CUSTOMER_GROUP_TABLE_NAME + " ("
			+ "id"
			+ " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL "
			+ ", name TEXT NOT NULL "
			+ " UNIQUE )";
	
	/**
	 * distnumber is UNIQUE, allowing one row per number, and any of nickname, note or imagepic
	 * left out of an insert is stored as 'n/a'.
	 */
	public static final String LOS_EXTEND_CREATE_TABLE = "CREATE TABLE "
			+ LOS_EXTEND_TABLE_NAME + " ("
			+ "id"
			+ " INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL "
			+ ", distnumber VARCHAR UNIQUE "
			+ ", nickname VARCHAR DEFAULT 'n/a'"
			+ ", note TEXT DEFAULT 'n/a'"
			+ ", imagepic VARCHAR DEFAULT 'n/a'"

			+ ")";

	/**
	 * id is a primary key without AUTOINCREMENT, and reportDate and reportTime are stored with
	 * integer affinity.
	 */
	public static final String MTD_HEADER_CREATE_TABLE = "CREATE TABLE "
			+ MTD_HEADER_TABLE_NAME + " (id"
			+ " INTEGER PRIMARY KEY  NOT NULL ,distName "
			+ "VARCHAR(200),periodDesc "
			+ "VARCHAR(50),productGroupDesc "
			+ "TEXT,reportDate "
			+ "INTEGER,reportTime "
			+ "INTEGER)";

	/**
	 * No foreign key is declared, so headerId ties a detail row to a header only by its value.
	 */
	public static final String MTD_DETAIL_CREATE_TABLE = "CREATE TABLE "
			+ MTD_DETAIL_TABLE_NAME + " (headerId INTEGER, "
			+ "losSeq INTEGER, level INTEGER, "
			+ "distClass VARCHAR(50), distType"
			+ " VARCHAR(1), distNumber VARCHAR(20), "
			+ "disName VARCHAR(20), personalPV DOUBLE, "
			+ "personalBV DOUBLE, groupPV DOUBLE, "
			+ "groupBV DOUBLE, bonus DOUBLE)";

	/**
	 * SQLite does not enforce VARCHAR lengths, so orderPeriod and the other sized columns accept
	 * longer strings unchanged; only the NOT NULL on orderPeriod is checked.
	 */
	public static final String PVBV_CREATE_TABLE = "CREATE TABLE "
			+ PVBV_TABLE_NAME + " (orderPeriod VARCHAR"
			+ "(6) NOT NULL ,distNumber VARCHAR"
			+ "(20),productGroup VARCHAR"
			+ "(1),distributorName VARCHAR(150),"
			+ "distBus VARCHAR(1),"
			+ "distClass VARCHAR(1),"
			+ "lastUpdate VARCHAR(20),"
			+ "personalPV DOUBLE,"
			+ "personalBV DOUBLE,"
			+ "groupPV DOUBLE,"
			+ "groupBV DOUBLE,"
			+ "bonusLevel DOUBLE,"
			+ "memberPoint DOUBLE)";

	public static final String USER_CREATE_TABLE = "CREATE TABLE "
			+ USER_TABLE_NAME + " (id INTEGER"
			+ " PRIMARY KEY  NOT NULL ,username "
			+ "VARCHAR,password "
			+ "VARCHAR,UIDAuth "
			+ "VARCHAR,PwdAuth "
			+ "VARCHAR,email "
			+ "VARCHAR, DistBusnature"
			+ " CHAR, ImageURL"
			+ " VARCHAR)";
	
	/**
	 * Every column is untyped; getNews reads NAME, CONTENT1, MAINIMAGE and THUMBNAIL from it.
	 */
	public static final String NEWS_CREATE_TABLE = "CREATE TABLE " + NEWS_TABLE_NAME + " ("
			+ "NODE_ID ,NAME ,ALIAS_NAME ,"
			+ "CONTENT_DATE ,PUBLISH_DATE ,"
			+ "EXPIRED_DATE ,STATUS ,"
			+ "LANG ,NODE_LEVEL ,NODE_TYPE ,"
			+ "RANK ,DESCRIPTION ,"
			+ "PARENT_KEY ,SHOWCASE_ORDER ," 
			+ "PAGE_KEY ,LINK_REFERENCE ,"
			+ "PROMOTIONGROUP ,MAINIMAGE ,THUMBNAIL, "
			+ "CONTENT1 ,CONTENT2 ,CONTENT3 ,"
			+ "FROM_DATE ,TO_DATE ,"
			+ "ORDER_DATE ,PRESALE_DATE ," 
			+ "PROMOTION ,PRDMainImage ,PRDThumbnail , "
			+ "LINK_URL)";
	
	/**
	 * All columns are VARCHAR with text affinity, which is why the adapter's EVENT_DATE filters
	 * compare formatted strings, using yyyy-MM-dd 00:00:00.
	 */
	public static final String ACTIVITY_CREATE_TABLE = "CREATE TABLE " + ACTIVITY_TABLE_NAME + " ("
			+ "EVENT_ID VARCHAR, "
			+ "EVENT_TYPE VARCHAR, "
			+ "EVENT_NAME VARCHAR, "
			+ "NAME_TYPE VARCHAR, "
			+ "EVENT_DATE VARCHAR, "
			+ "EVENT_ENDDATE VARCHAR, "
			+ "EVENT_STARTTIME VARCHAR, "
			+ "EVENT_FINISHTIME VARCHAR, " 
			+ "EVENT_PLACE VARCHAR, " 
			+ "LINK_URL VARCHAR" 
			+ ")";

	public static final String CARD_CREATE_TABLE = "CREATE TABLE " + CARD_TABLE_NAME + " ("
			+ "abono , "
			+ "idtype , "
			+ "barcodeid , "
			+ "distName , "
			+ "issuedate , " 
			+ "expiredate , " 
			+ "printflag , " 
			+ "idcardstatus , " 
			+ "award , " 
			+ "amwaycardtype , "
			+ "imagename , "
			+ "imagepath , " 
			+ "backgroundimagename " + 
			")";
	
	/**
	 * Only id and distNumber are typed; dateOfBirth is matched by the adapter on its first five
	 * characters as dd/MM.
	 */
	public static final String BIRTHDAY_CREATE_TABLE = "CREATE TABLE " + BIRTHDAY_TABLE_NAME + " ("
			+ "id INTEGER PRIMARY KEY" + ", "
			+ "distNumber VARCHAR" + ", "
			+ "distName " + ", " 
			+ "dateOfBirth "  + ", " 
			+ "distbusNature " + ", " 
			+ "mainEmail " + ", "
			+ "minorEmail " + ", " 
			+ "phoneNumber " + ", " 
			+ "mobileNumber " + ", "
			+ "mobileNumberMinor " 
			+ ")";

}
