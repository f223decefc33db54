/*
 * Static helpers with no shared state of their own. They format PV/BV figures and timestamps for
 * display, build year-month period codes and a list of recent months, open the PDF manual, and
 * check email syntax. They also resolve a media URI to a file path and wipe stored PV/BV and user
 * data. clearPvBvData is the only one that changes global state, through the database adapters,
 * preferences and GlobalVars.
 */
package com.qualero.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Patterns;
import android.widget.Toast;

import com.qualero.android.amwaythai.GlobalVars;
import com.qualero.android.amwaythai.R;
import com.qualero.android.amwaythai.database.AmwayDbAdapter;
import com.qualero.android.amwaythai.database.UserDbAdapter;
import com.qualero.android.helper.SharePreferencesHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public class AmwayUtils {

	/**
	 * Drops the last three characters and groups the rest by thousands, e.g. "1234500" becomes
	 * "1234" and then "1,234"; exactly "0" is returned unchanged. Other input shorter than three
	 * characters throws, and so does a non-integer head.
	 */
	public static String getConvertPVBV(String data) {
		String outputData = data.trim();
		if (!outputData.equals("0")) {
			int strLength = outputData.length();
			String headStr = outputData.substring(0, strLength - 3);
			outputData = String.format("%,d", Integer.parseInt(headStr));
		}
		return outputData;
	}

	public static String getOrderPeriod() {

		SimpleDateFormat sdfM = new SimpleDateFormat("MM", Locale.US);
		String monthStr = sdfM.format(new Date());

		SimpleDateFormat sdfY = new SimpleDateFormat("yyyy", Locale.US);
		String yearStr = sdfY.format(new Date());
		int yearInt = Integer.parseInt(yearStr);
		// A year above 2500 is treated as Buddhist-era and shifted back by 543, e.g. 2567 becomes
		// 2024, giving "202403" in March.
		if (yearInt > 2500) {
			yearInt = yearInt - 543;
		}
		yearStr = String.valueOf(yearInt);

		return yearStr + monthStr;

	}

	/**
	 * Expects yyyyMMddHHmmss; empty input and the 19000101000000 value give "". Example:
	 * "20240315143000" gives the date label, 15, the third month name, 2024, the time label, 14:30
	 * and the clock label; shorter input throws.
	 */
	public static String getLastUpdate(Context context, String lastupdate) {
		String result = "";
		if (lastupdate.equals("")) {
			return result;
		} else if (lastupdate.equals("19000101000000")) {
			return result;
		} else {
			String[] months = context.getResources().getStringArray(R.array.months_th);

			result = String.format("%s %s %s %s %s %s:%s %s", 
					context.getString(R.string.pvbv_last_date),
					lastupdate.substring(6, 8),
					months[Integer.parseInt(lastupdate.substring(4, 6)) - 1], 
					lastupdate.substring(0, 4), 
					context.getString(R.string.pvbv_time),
					lastupdate.substring(8, 10), 
					lastupdate.substring(10, 12),
					context.getString(R.string.pvbv_clock));			
		}

		return result;
	}

	/**
	 * Opens the manual with ACTION_VIEW as application/pdf only when the com.adobe.reader package
	 * is installed; otherwise it shows a toast and opens that package's store page. Every
	 * exception is swallowed, so a failure gives no feedback.
	 */
	public static void openManual(Context _context) {
		try {
			String filePath = GlobalVars.MANUAL_PATH;

			File pdfFile = new File(filePath);
			// Check App Have PDF Reader.
			boolean isFoundPDFReader = false;
			List<ApplicationInfo> packages = _context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo.packageName.equals("com.adobe.reader")) {
					isFoundPDFReader = true;
					break;
				}
			}

			if (isFoundPDFReader) {
				Uri path = Uri.fromFile(pdfFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(path, "application/pdf");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				_context.startActivity(intent);
			} else {
				// dont have PDF Reader app
				Toast.makeText(_context, "Please install PDF reader before.", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + "com.adobe.reader"));
				_context.startActivity(intent);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * A null target makes the matcher throw NullPointerException, which is caught, so the result
	 * is false.
	 */
	public static final boolean isValidEmail(CharSequence target) {
		boolean result = false;
		try {
			result = Patterns.EMAIL_ADDRESS.matcher(target).matches();
		} catch (NullPointerException e) {
		}
		return result;
	}

	/**
	 * Returns records entries counting back from the current month, each labelled "month year"
	 * with value yyyyMM. Example: records 3 in February 2024 gives 202402, 202401 and 202312. The
	 * resource array needs twelve names starting at January.
	 */
	public static List<BasicNameValuePair> getMonths(Context context, int records, int resource) {
		String[] months = context.getResources().getStringArray(resource);
		int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		List<BasicNameValuePair> result = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < records; i++) {
			String value = String.valueOf(currentYear) + String.format("%02d", (currentMonth + 1));
			result.add(new BasicNameValuePair(months[currentMonth] + " " + currentYear, value));
			// After January (index 0) the index jumps to 12 and the year drops, so the decrement
			// below lands on December (11) of the previous year.
			if (currentMonth == 0) {
				currentMonth = 12;
				currentYear = currentYear - 1;
			}
			currentMonth = currentMonth - 1;
		}
		return result;
	}

	/**
	 * The context must be an Activity. The path is the DATA column of the first row, and a cursor
	 * with no rows throws on getString.
	 */
	public static String getPath(Context context, Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = ((Activity) context).managedQuery(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	/**
	 * Clears the PV/BV tables, deletes all stored cards, blanks the remembered user and deletes
	 * the saved user image. It then sets GlobalVars.LosNeedUpdate to true for code that checks it.
	 */
	public static void clearPvBvData(Context context) {
		AmwayDbAdapter dbAdapter = new AmwayDbAdapter(context);
		dbAdapter.clearAmwayData();
		UserDbAdapter userDbAdapter = new UserDbAdapter(context);
		userDbAdapter.deleteAllCards();
		SharePreferencesHelper.setRememberUser(context, "");
		BitmapUtils.deleteImage(context, GlobalVars.USER_IMAGE);
		GlobalVars.LosNeedUpdate = true;
	}
}
