// Stand-in for youmi's installed-app info: the package manager's label and icon of a package.
package net.youmi.android.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppInfo {

	private final PackageManager pm;

	private final ApplicationInfo info;

	private AppInfo(PackageManager pm, ApplicationInfo info) {
		this.pm = pm;
		this.info = info;
	}

	public static AppInfo get(Context context, String packageName) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return new AppInfo(pm, pm.getApplicationInfo(packageName, 0));
	}

	public String getLabel() {
		return pm.getApplicationLabel(info).toString();
	}

	public int getIconId() {
		return info.icon;
	}
}
