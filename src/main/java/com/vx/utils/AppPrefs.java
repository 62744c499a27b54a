package com.vx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings and login state, kept in one SharedPreferences file. */
public class AppPrefs {
	private final SharedPreferences preferences;

	public AppPrefs(Context context) {
		preferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
	}

	public static AppPrefs getInstance(Context context) {
		return new AppPrefs(context);
	}

	// Callers call methods on the value, so an unset key reads as "".
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}
}
