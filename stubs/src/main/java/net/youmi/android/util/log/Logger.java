// Stand-in for youmi's logger: writes to the Android log.
package net.youmi.android.util.log;

import android.util.Log;

public class Logger {

	public static void log(String message) {
		Log.d("youmi", message);
	}

	public static void logWithTag(String tag, String message) {
		Log.d(tag, message);
	}

	public static void logError(Throwable e) {
		Log.e("youmi", String.valueOf(e), e);
	}
}
