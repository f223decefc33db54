package com.qualero.android.helper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends the web-service requests. The system property amwaythai.server (a base URL such as
 * http://127.0.0.1:8080) points every request at another server, keeping the request's path.
 */
public class HttpHelper {

	public static final String SERVER_PROPERTY = "amwaythai.server";

	/** Returns the reply body, or null when the request fails or the server answers an error. */
	public static InputStream makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			if (params != null) {
				for (NameValuePair p : params) {
					// Parameters go in the URL query whatever the method, POST included. Names and
					// values are UTF-8 URL-encoded, and a null value is sent as empty.
					query.append(query.length() == 0 ? "" : "&")
							.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
							.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
				}
			}
			String full = serverUrl(url) + (query.length() > 0 ? "?" + query : "");
			HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// A status of 400 or more gives null, the same as a failed connection.
			if (conn.getResponseCode() >= 400) {
				conn.disconnect();
				return null;
			}
			InputStream in = conn.getInputStream();
			// The body is read in full and the connection is closed, so the returned stream needs
			// no network.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			in.close();
			conn.disconnect();
			return new ByteArrayInputStream(out.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The URL with its scheme and host replaced by the amwaythai.server setting, when it is set. */
	public static String serverUrl(String url) {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server == null || server.isEmpty()) {
			return url;
		}
		// Everything from the first slash after :// is kept. A request whose path is /ws/login
		// goes to the server's base followed by /ws/login; with no such slash, only the base is
		// used.
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
