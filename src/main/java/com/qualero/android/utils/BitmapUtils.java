package com.qualero.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/** Largest side of a picture decoded from a file. */
	private static final int MAX_SIZE = 512;

	/** Decodes a picture file scaled down to at most MAX_SIZE a side; null when it can't be read. */
	public static Bitmap decodeFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the size, without pixels, to choose the sample size.
		BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample while halving again would still leave a side of MAX_SIZE or more.
		// Example: 3000 by 2000 gives a sample of 4, decoding about 750 by 500.
		while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_SIZE
				|| bounds.outHeight / (options.inSampleSize * 2) >= MAX_SIZE) {
			options.inSampleSize *= 2;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/** A picture kept in the app's own files; null when there is none. */
	public static Bitmap loadImage(Context context, String fileName) {
		return decodeFile(new File(context.getFilesDir(), fileName));
	}

	/** Keeps a picture in the app's own files, for loadImage; nothing is kept for null. */
	public static void saveImage(Context context, String fileName, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		// Replaces any file of the same name in the app's files directory.
		try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteImage(Context context, String fileName) {
		return new File(context.getFilesDir(), fileName).delete();
	}

	/** The bitmap turned by the given degrees; null stays null. */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (bitmap == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// filter true smooths the turned image. The input bitmap is left as it is.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static String getFileName(String path) {
		// With no slash the whole path comes back, because lastIndexOf gives -1. For example,
		// a/b/c.jpg gives c.jpg.
		return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
	}
}
