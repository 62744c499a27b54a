/*
 * Builds a one-line description of the device and app from Build fields and the installed version
 * name.
 */
package com.vx.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfo {

	/** Device and app details for the feedback record: '|'-separated, ending in '|'. */
	public static String getDetails(Context context) {
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// When the version lookup fails, the version is empty and two separators end the string
		// side by side.
		return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE + "|" + version + "|";
	}
}
