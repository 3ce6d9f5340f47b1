// Stand-in for the Tencent weibo SDK's user profile, read from user/info's "data".
package com.tencent.weibo.b;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {

	private final String name;
	private final String nick;
	private final String head;

	public a_2(JSONObject data) throws JSONException {
		name = data.getString("name");
		nick = data.getString("nick");
		head = data.getString("head");
	}

	/** The account name, which identifies the user. */
	public String a() {
		return name;
	}

	/** The name shown. */
	public String b() {
		return nick;
	}

	/** The head picture's address, to which a size such as "/50" is appended. */
	public String c() {
		return head;
	}
}
