package com.vx.utils;

import android.content.Context;
import android.graphics.Typeface;

/** The app ships no font files: text and icon characters use the system typefaces. */
public class FontUtils {

	public static Typeface getTypeface(Context context) {
		return Typeface.DEFAULT;
	}

	public static Typeface getIconTypeface(Context context) {
		return Typeface.DEFAULT_BOLD;
	}
}
