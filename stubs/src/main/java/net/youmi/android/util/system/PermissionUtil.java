// Stand-in for youmi's permission check: whether the app may use the network.
package net.youmi.android.util.system;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtil {

	public static boolean hasNetworkPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
	}
}
