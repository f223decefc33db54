/*
 * Rotates a bitmap through BitmapUtils.rotate, so null stays null.
 */
package com.qualero.android.utils;

import android.graphics.Bitmap;

public class ImageUtils {

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		return BitmapUtils.rotate(bitmap, degrees);
	}
}
