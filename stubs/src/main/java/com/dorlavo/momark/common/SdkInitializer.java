// Stand-in for momark's start-up: keeps the app id in the prefs file "momark".
package com.dorlavo.momark.common;

import android.content.Context;

public class SdkInitializer {

	public static void initialize(Context context, String appId) {
		context.getSharedPreferences("momark", Context.MODE_PRIVATE).edit().putString("app_id", appId).commit();
	}
}
