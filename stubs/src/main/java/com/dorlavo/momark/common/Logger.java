// Stand-in for momark's logger: writes to the Android log.
package com.dorlavo.momark.common;

import android.util.Log;

public class Logger {

	public static void log(String message) {
		Log.d("momark", message);
	}

	public static void log(String tag, Exception e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void logWarning(String tag, String message) {
		Log.w(tag, message);
	}
}
