/*
 * Reads and writes the app's settings in one private preferences file: a remembered user name,
 * five last-update stamps, and any other key through the generic string, int and boolean methods.
 * Each stamp setter formats its Date through setDate, and each stamp getter returns NEVER until
 * that stamp has been written.
 */
package com.qualero.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's preferences. Last-update times are kept as yyyyMMddHHmmss; NEVER means no update yet.
 */
public class SharePreferencesHelper {

	private static final String PREFS_NAME = "amwaythai";
	/**
	 * Uses the same fourteen-digit layout as the stamps that setDate writes and sorts before all
	 * of them, so a missing stamp compares as older than any real one.
	 */
	private static final String NEVER = "19000101000000";

	/**
	 * These names are the stored key names, so renaming one makes the values already stored under
	 * it unreachable.
	 */
	private static final String KEY_REMEMBER_USER = "rememberUser";
	private static final String KEY_CATALOG = "lastDateCatalog";
	private static final String KEY_LOS = "lastDateLOS";
	private static final String KEY_ACTIVITY = "lastDateActivity";
	private static final String KEY_NEWS = "lastDateNews";
	private static final String KEY_BIRTHDAY = "lastDateBirthday";

	/**
	 * Every method opens the same file by name, so the named keys and the generic methods share
	 * one key space.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private static void setDate(Context context, String key, Date date) {
		// Locale.US keeps the digits ASCII whatever the device language, and the time is in the
		// default time zone. With the largest unit first at a fixed width, stamps compare as
		// strings in time order.
		putSharedPreferencesString(context, key, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(date));
	}

	public static String getRememberUser(Context context) {
		return getSharedPreferencesString(context, KEY_REMEMBER_USER, "");
	}

	public static void setRememberUser(Context context, String username) {
		putSharedPreferencesString(context, KEY_REMEMBER_USER, username);
	}

	public static String getCatalogLastUpdate(Context context) {
		return getSharedPreferencesString(context, KEY_CATALOG, NEVER);
	}

	public static void setCatalogLastUpdate(Context context, Date date) {
		setDate(context, KEY_CATALOG, date);
	}

	public static String getLosLastUpdate(Context context) {
		return getSharedPreferencesString(context, KEY_LOS, NEVER);
	}

	public static void setLosLastUpdate(Context context, Date date) {
		setDate(context, KEY_LOS, date);
	}

	public static String getActivityLastUpdate(Context context) {
		return getSharedPreferencesString(context, KEY_ACTIVITY, NEVER);
	}

	public static void setActivityLastUpdate(Context context, Date date) {
		setDate(context, KEY_ACTIVITY, date);
	}

	public static String getNewsLastUpdate(Context context) {
		return getSharedPreferencesString(context, KEY_NEWS, NEVER);
	}

	public static void setNewsLastUpdate(Context context, Date date) {
		setDate(context, KEY_NEWS, date);
	}

	public static String getBirthdayLastUpdate(Context context) {
		return getSharedPreferencesString(context, KEY_BIRTHDAY, NEVER);
	}

	public static void setBirthdayLastUpdate(Context context, Date date) {
		setDate(context, KEY_BIRTHDAY, date);
	}

	public static String getSharedPreferencesString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putSharedPreferencesString(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes the file in the background, so a
		// read that follows already sees the new value.
		prefs(context).edit().putString(key, value).apply();
	}

	public static int getSharedPreferencesInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putSharedPreferencesInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static boolean getSharedPreferencesBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putSharedPreferencesBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
