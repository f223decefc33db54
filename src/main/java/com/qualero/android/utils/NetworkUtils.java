package com.qualero.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	/**
	 * True when Wi-Fi or mobile data is connected; a device without Wi-Fi or mobile returns false
	 * for it.
	 */
	public static boolean isNetworkAvailable(Context _context) {
		ConnectivityManager connec = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi == null ? false : wifi.isConnected()) {
			return true;
		} else if (mobile == null ? false : mobile.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
