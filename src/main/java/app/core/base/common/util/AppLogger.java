/*
 * Reports whether the device currently has a connected network, using the ConnectivityManager
 * system service.
 */
package app.core.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppLogger {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the info is null, which counts as unavailable.
		return network != null && network.isConnected();
	}
}
