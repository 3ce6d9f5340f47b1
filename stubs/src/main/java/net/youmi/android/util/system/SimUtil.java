// Stand-in for youmi's SIM check: the telephony service's SIM state.
package net.youmi.android.util.system;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtil {

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
