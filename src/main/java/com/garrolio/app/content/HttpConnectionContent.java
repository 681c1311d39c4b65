/*
 * Builds URLs against one base address and performs blocking GET requests, returning the body as
 * bytes or as parsed JSON. getJSON serves the config and item pages, and getBytes serves pictures.
 * Both block, so callers run them off the main thread.
 */
package com.garrolio.app.content;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The content server's address and the plain GET that asks it.
 */
public class HttpConnectionContent {
	/** The server's base URL, ending in "/"; a setting, on this machine by default. */
	public static String BASE_URL_img = "http://127.0.0.1:8765/";

	/** A path relative to the server becomes a full URL; a full URL stays. */
	public static String getImageUrlString(String url) {
		// Example: "img/a.jpg" becomes BASE_URL_img + "img/a.jpg"; null is returned as null.
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		return BASE_URL_img + url;
	}

	public static byte[] getBytes(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		// HttpURLConnection's getInputStream throws IOException for status 400 and above, so error
		// answers reach the caller as exceptions.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			connection.disconnect();
		}
	}

	/** Asks the server for PATH (relative to the base URL) and reads its JSON answer. */
	public static JSONObject getJSON(String path) throws IOException, JSONException {
		// The body is decoded as UTF-8; a body that is not a JSON object raises JSONException.
		return new JSONObject(new String(getBytes(BASE_URL_img + path), "UTF-8"));
	}
}
