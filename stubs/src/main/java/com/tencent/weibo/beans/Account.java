// Stand-in for the Tencent weibo SDK's user profile, read from user/info's "data".
package com.tencent.weibo.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {

	private final String name;
	private final String nick;
	private final String head;

	public Account(JSONObject data) throws JSONException {
		name = data.getString("name");
		nick = data.getString("nick");
		head = data.getString("head");
	}

	/** The account name, which identifies the user. */
	public String getName() {
		return name;
	}

	/** The name shown. */
	public String getNick() {
		return nick;
	}

	/** The head picture's address, to which a size such as "/50" is appended. */
	public String getHead() {
		return head;
	}
}
