// Stand-in for youmi's JSON helper: org.json with defaults.
package net.youmi.android.util.json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	public static JSONObject parse(String text) throws JSONException {
		return new JSONObject(text);
	}

	public static int getInt(JSONObject object, String key, int fallback) {
		return object.optInt(key, fallback);
	}

	public static String getString(JSONObject object, String key, String fallback) {
		return object.optString(key, fallback);
	}
}
