// Stand-in for youmi's intent helper: launch, open, uninstall through the system's activities.
package net.youmi.android.util.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	public static void launchApp(Context context, String packageName) {
		context.startActivity(getLaunchIntent(context, packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static void openUri(Context context, String uri, int flags) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(flags));
	}

	public static void removePackage(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
