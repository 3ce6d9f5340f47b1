// Stand-in for youmi's connectivity helper: hands out the connectivity service.
package net.youmi.android.core.phone;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {

	private final Context context;

	private ConnectivityHelper(Context context) {
		this.context = context;
	}

	public static ConnectivityHelper getInstance(Context context) {
		return new ConnectivityHelper(context);
	}

	public ConnectivityManager getManager() {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
