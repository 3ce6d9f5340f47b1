// Stand-in for youmi's SDK settings: channel, sub-channel and app secret in the prefs file
// "youmi_sdk"; the SDK counts as initialized once channel and secret are there.
package net.youmi.android.security.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkConfig {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("youmi_sdk", Context.MODE_PRIVATE);
	}

	public static boolean isInitialized(Context context) {
		return getChannelId(context) != null && getAppSecret(context) != null;
	}

	public static String getChannelId(Context context) {
		return prefs(context).getString("channel", null);
	}

	public static String getSubChannelId(Context context) {
		return prefs(context).getString("sub_channel", null);
	}

	public static String getAppSecret(Context context) {
		return prefs(context).getString("secret", null);
	}
}
