/*
 * Two helpers: an alert with a single OK button, and a blocking HTTP GET that returns the response
 * body as text.
 */
package com.vx.utils;

import android.app.AlertDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {

	public void showAlertDialog(String message, Context context) {
		new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("OK", null)
				.show();
	}

	/** GETs the URL and returns the reply's body. Runs the request on the calling thread. */
	public static String readUrl(String address) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			// Line breaks are dropped while joining, e.g. a body of "{", newline, "}" comes back
			// as "{}".
			while ((line = reader.readLine()) != null) {
				body.append(line);
			}
			return body.toString();
		} finally {
			// The connection is closed even when reading throws, and the IOException still reaches
			// the caller.
			conn.disconnect();
		}
	}
}
