/*
 * Holds process-wide constants: storage paths, menu labels and numeric ids, page and tab keys,
 * service addresses, argument keys, and one mutable flag. The paths form a chain. The external
 * storage root is read once at class load, and DATABASE_PATH, the manual path and the CSV paths
 * are built from it. AWTBackupAgent names its backup files from the two CSV paths.
 */
package com.qualero.android.amwaythai;

import android.os.Environment;

public class GlobalVars {


	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	/**
	 * FOLDER_NAME is declared further down, but as a constant set from a literal it already holds
	 * its value here. With a storage root of /sdcard, DATABASE_PATH is /sdcard/AmwayThai.
	 */
	public static final String DATABASE_PATH = SDCARD_PATH + GlobalVars.FOLDER_NAME;
	/**
	 * With that root the manual resolves to /sdcard/AmwayThai/AmwayThai/amway_manual.pdf. The
	 * folder appears twice, once from DATABASE_PATH and once from the literal.
	 */
	public static final String MANUAL_PATH = DATABASE_PATH + "/AmwayThai/amway_manual.pdf";

	public static final String IMAGE_PATH_IN_ZIP = "/amway_products/Product/Zip/";
	public static final String FOLDER_NAME = "/AmwayThai";
	public static final String IMAGE_DIRECTORY = "Product";
	
	/**
	 * This is the only non-final field, so writes are seen process-wide, and it starts as false
	 * again whenever the process restarts.
	 */
	public static boolean LosNeedUpdate = false;
	
	/**
	 * FOLDER_NAME is appended after DATABASE_PATH, which already ends with it, so with root
	 * /sdcard this is /sdcard/AmwayThai/AmwayThai/customers.csv. The group path differs only in
	 * its file name. Changing either path moves the files AWTBackupAgent backs up.
	 */
	public static final String CSV_CUSTOMER_PATH = DATABASE_PATH + FOLDER_NAME + "/" + "customers.csv";
	public static final String CSV_GROUP_PATH = DATABASE_PATH + FOLDER_NAME + "/" + "groups.csv";
	
	public static final String USER_IMAGE = "logo_image.jpg";

	public static final String KEY_TAG = "tag";

	// search type.
	public static final int TYPE_SEARCH_CODE = 1;
	/**
	 * Each search type has a distinct value from 1 to 5; two types sharing a value could not be
	 * told apart.
	 */
	public static final int TYPE_SEARCH_NAME = 2;
	public static final int TYPE_SEARCH_NICKNAME = 3;
	public static final int TYPE_SEARCH_EXPIREDATE = 4;

	public static final int TYPE_SEARCH_BIRTHDAY = 5;

	public static final String[] orders = { "A", "B", "C", "D", "E" };

	public static final String TAG_PWD = "pwdEncrypt";
	public static final String TAG_USER = "userEncrypt";
	public static final String TAG_ABONO = "aboNo";
	public static final String TAG_SITENAME = "siteName";
	public static final String TAG_DEVICE_INFO = "deviceInfo";

	// CALENDAR
	public static final String MENU_CALENDAR_MAIN = "มุมมองปฏิทิน";
	public static final String MENU_CALENDAR_FILTERDATA = "คัดกรองข้อมูล";
	public static final String MENU_CALENDAR_BIRDTDAY = "วันเกิด Downline";

	public static final String MENU_CALENDAR_ALLVIEW = "มุมมองทั้งหมด";
	public static final String MENU_CALENDAR_UPDATEDATA = "อัพเดตข้อมูล";

	/**
	 * Calendar ids do not follow the label order above: all-view is 3 and birthday is 4, though
	 * the birthday label is declared before all-view.
	 */
	public static final int MENU_CALENDAR_MAIN_ID = 1;
	public static final int MENU_CALENDAR_FILTERDATA_ID = 2;
	public static final int MENU_CALENDAR_ALLVIEW_ID = 3;
	public static final int MENU_CALENDAR_BIRDTDAY_ID = 4;
	public static final int MENU_CALENDAR_UPDATEDATA_ID = 5;

	// LOS
	public static final String MENU_LOS_OPTION = "Option";
	public static final String MENU_LOS_SUMMARY = "Order Summary by LOS";
	public static final String MENU_LOS_ADV_SEARCH = "Advance Search";
	public static final String MENU_LOS_MAIN = "Main LOS";
	/**
	 * This label has the same text as MENU_CALENDAR_UPDATEDATA, MENU_CARD_UPDATEDATA and
	 * MENU_UPDATEDATA, so the label alone cannot tell which menu an item came from; the id must.
	 */
	public static final String MENU_LOS_UPDATEDATA = "อัพเดตข้อมูล";
	public static final String MENU_LOS_HELP = "Help";
	public static final String MENU_LOS_CUSTOMER = "Customer";

	/**
	 * LOS ids run from 1 to 7 and More ids from 1 to 6, so ids repeat across menus and are unique
	 * only within one menu.
	 */
	public static final int MENU_LOS_OPTION_ID = 1;
	public static final int MENU_LOS_SUMMARY_ID = 2;
	public static final int MENU_LOS_ADV_SEARCH_ID = 3;
	public static final int MENU_LOS_MAIN_ID = 4;
	public static final int MENU_LOS_UPDATEDATA_ID = 5;
	public static final int MENU_LOS_HELP_ID = 6;
	public static final int MENU_LOS_CUSTOMER_ID = 7;

	// More
	public static final String MENU_MORE_MANUAL = "Manual";
	public static final String MENU_MORE_GOTOSHOPPING = "Goto Shopping";
	public static final String MENU_MORE_GOTOWAP = "Goto WAP";
	public static final String MENU_MORE_GOTOVCLIP = "Goto V Clip";
	public static final String MENU_MORE_ABOUT = "About";
	public static final String MENU_MORE_CUSTOMER = "Customer";

	public static final int MENU_MORE_MANUAL_ID = 1;
	public static final int MENU_MORE_GOTOSHOPPING_ID = 2;
	public static final int MENU_MORE_GOTOWAP_ID = 3;
	public static final int MENU_MORE_GOTOVCLIP_ID = 4;
	public static final int MENU_MORE_ABOUT_ID = 5;
	public static final int MENU_MORE_CUSTOMER_ID = 6;

	/**
	 * Page numbers run from 0 to 9, then jump to 16, 17 and 18 for the three external pages,
	 * leaving 10 to 15 unassigned.
	 */
	public static final int PAGE_SUB = 0;
	public static final int PAGE_USER = 1;
	public static final int PAGE_NEWSFEED = 2;
	public static final int PAGE_CATALOG = 3;
	public static final int PAGE_LOS = 4;
	public static final int PAGE_PVBV = 5;
	public static final int PAGE_MTD = 6;
	public static final int PAGE_CUSTOMER = 7;
	public static final int PAGE_SETTING = 8;
	public static final int PAGE_MANUAL = 9;
	public static final int PAGE_GOTO_AMWAY_SHOPPING = 16;
	public static final int PAGE_GOTO_AMWAY_WAP = 17;
	public static final int PAGE_GOTO_AMWAY_VCLIP = 18;

	public static final String URL_AMWAY_SHOPPING = "https://www.shopping-site.example/shopping-frontend/shopping/Firstpage";
	public static final String URL_AMWAY_WAP = "http://wap.shopping-site.example/wap/autologin.html";
	public static final String URL_AMWAY_VCLIP = "http://vclip.shopping-site.example/mobile/page/home.jsp";

	// catalog
	public static final String MENU_CARD = "Card";
	public static final String MENU_CARD_CATALOG = "Catalog";
	public static final String MENU_CARD_UPDATEDATA = "อัพเดตข้อมูล";

	/**
	 * Card ids are not in label order: Card is 2 and Catalog is 1. MENU_CARD_UPDATEDATA_ID and
	 * MENU_CARD_CATALOG_UPDATEDATA_ID below are both 3.
	 */
	public static final int MENU_CARD_ID = 2;
	public static final int MENU_CARD_CATALOG_ID = 1;

	// navigation
	public static final String NAV_REFRESH = "Refresh";
	public static final String NAV_UPDATE = "Update";
	public static final String NAV_CARD = "Card";
	public static final String NAV_CATALOG = "Catalog";

	public static final String TAB_FIRST = "tabfirst";
	public static final String TAB_FORTH = "tabforth";
	public static final String TAB_MORE = "More";
	public static final String TAB_CALENDAR = "Calendar";
	public static final String TAB_LOS = "LOS";
	public static final String TAB_CARD = "XBO/M Card";
	public static final String TAB_PVBV = "PV/BV";
	public static final String TAB_SECOND = "tabsecond";
	public static final String TAB_THIRD = "tabthird";
	public static final String TAB_FIFTH = "tabfifth";

	public static final String MENU_UPDATEDATA = "อัพเดตข้อมูล";

	public static final int MENU_CARD_UPDATEDATA_ID = 3;

	public static final int MENU_CARD_CATALOG_UPDATEDATA_ID = 3;
	
	public static final String EXPO = "expo2015";
	/**
	 * EXPO is used twice, as the folder and as the prefix of the file name, so changing it moves
	 * both; the test address differs only in its file suffix.
	 */
	public static final String GIFT_URL = "http://www.shopping-site.example/mcs/"+ EXPO + "/"+ EXPO + "gift.xml";
	public static final String GIFT_URL_FOR_TEST = "http://www.shopping-site.example/mcs/" + EXPO + "/" + EXPO +"gift_teston.xml";
	
	public static final String AWARD = "นักธุรกิจแอมเวย์ระดับ";
	
	public static final int LIST_SEARCH = 1;
	public static final int LIST_HOME = 2;
	
	// MTD arguments
	public static final String MTD_ALL_ARG = "isAll";
	public static final String MTD_PRINT_ARG = "isPrint";
	public static final String MTD_MONTH_ARG = "month";

	public static final String FRAGMENT_MENU = "NavigationFragment";
	public static final String FRAGMENT_CARD = "CardFragment";
	public static final String FRAGMENT_CATALOG = "RootCatalogFragment";
}
