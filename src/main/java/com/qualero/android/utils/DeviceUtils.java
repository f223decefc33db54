/*
 * Gives the app's version, the app's label and the device's Android release, and joins them with
 * the maker and model into one line.
 */
package com.qualero.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceUtils {

	public static String getApplicationVerionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package entry gives an empty version instead of an exception.
			return "";
		}
	}

	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getAndroidVersion() {
		return Build.VERSION.RELEASE;
	}

	/** A free-text description of the device, sent with the requests. */
	public static String getInfo(Context context) {
		// The result reads: maker model, Android release, app name version.
		return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE + ", "
				+ getApplicationName(context) + " " + getApplicationVerionName(context);
	}
}
