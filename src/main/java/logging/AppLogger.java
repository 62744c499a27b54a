/*
 * Writes info-level messages to Logcat under the tag "AppLogger".
 */
package logging;

import android.util.Log;

public class AppLogger {

	public static void log(String message) {
		Log.i("AppLogger", message);
	}
}
