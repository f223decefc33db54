/*
 * Reads a whole stream into a UTF-8 string.
 */
package com.qualero.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

	/** Reads the whole stream as UTF-8 text. */
	public static String parse(InputStream is) throws IOException {
		// A null stream, which HttpHelper.makeHttpRequest gives on failure, becomes an
		// IOException.
		if (is == null) {
			throw new IOException("no stream");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = is.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		is.close();
		// Decoding once at the end keeps whole any multi-byte character that was split between two
		// reads.
		return out.toString("UTF-8");
	}
}
