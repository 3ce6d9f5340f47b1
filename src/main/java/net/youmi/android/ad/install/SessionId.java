/*
 * Session data carrying one int that InstallTask uses as a notification id. The constructor seeds
 * Random from the current time. parse may overwrite the value from JSON, keeping the current one
 * as the default, and always returns true.
 */
package net.youmi.android.ad.install;

import java.util.Random;

import org.json.JSONObject;

import net.youmi.android.core.install.SessionData;
import net.youmi.android.util.text.JsonUtil;

public class SessionId implements SessionData {

	private int randomId;

	public SessionId() {
		try {
			Random random = new Random(System.currentTimeMillis());
			randomId = random.nextInt();
		} catch (Throwable e) {
		}
	}

	public int getRandomId() {
		return randomId;
	}

	@Override
	public boolean parse(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				randomId = JsonUtil.getInt(jsonObject, "",
						randomId);
			} catch (Throwable e) {
			}
		}

		return true;
	}
}
