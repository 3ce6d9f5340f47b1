// Stand-in for youmi's install records: a package whose ad download waits to be installed has a
// JSON record in the prefs file "youmi_install" (ad, apk, remove, next, open, deeplink, session).
package net.youmi.android.core.install;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallManager {

	private final SharedPreferences prefs;

	private InstallManager(Context context) {
		prefs = context.getSharedPreferences("youmi_install", Context.MODE_PRIVATE);
	}

	public static InstallManager getInstance(Context context) {
		return new InstallManager(context);
	}

	public InstallInfo getInstallInfo(Context context, String packageName, BaseTaskManager tasks) {
		String record = prefs.getString(packageName, null);
		if (record == null) {
			return null;
		}
		try {
			return new InstallInfo(new JSONObject(record), tasks.createSession());
		} catch (JSONException e) {
			return null;
		}
	}

	public void remove(String packageName) {
		prefs.edit().remove(packageName).commit();
	}
}
