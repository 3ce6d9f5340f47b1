// Stand-in for youmi's phone identity: the digest of the device's Android id.
package net.youmi.android.core.phone;

import android.content.Context;
import android.provider.Settings;

import net.youmi.android.util.digest.DigestUtil;

public class PhoneIdentity {

	public static String getEncryptedIds(Context context) throws Exception {
		return DigestUtil.digest("" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}
}
