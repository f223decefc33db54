package com.qualero.android.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {

	/** Pixels for the given dp on this device's screen. */
	public static int dpToPx(int dp) {
		// Uses the system's metrics rather than a Context's. For example, 10 dp at density 1.5
		// gives 15 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/** The screen's smallest width in dp. */
	public static int getSmallestWidth(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp;
	}
}
