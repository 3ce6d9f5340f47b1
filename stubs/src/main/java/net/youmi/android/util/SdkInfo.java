// Stand-in for youmi's SDK info: the host app's package and version, and this SDK's own marks.
package net.youmi.android.util;

import android.content.Context;

public class SdkInfo {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getVersionName(Context context) throws Exception {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static String getSdkVersion() {
		return "4.0";
	}

	public static String getSignature() {
		return "banner";
	}

	public static String getSdkKey() {
		return "youmi";
	}
}
