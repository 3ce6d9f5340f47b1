/*
 * Both helpers depend on WeiboAuthManager's current type. createOAuth copies the consumer key and
 * secret at call time, so setType must come first.
 */
package com.welrotra;

import com.tencent.weibo.beans.Account;
import com.tencent.weibo.beans.OAuth;

import org.json.JSONObject;

/** Makes the Tencent SDK's OAuth holder with the current consumer, and reads the user's profile. */
public class TencentWeiboFactory {

	private static TencentWeiboFactory instance;

	public static OAuth createOAuth() {
		WeiboAuthManager manager = WeiboAuthManager.getInstance();
		return new OAuth(manager.getConsumerKey(), manager.getConsumerSecret());
	}

	public static synchronized TencentWeiboFactory getInstance() {
		if (instance == null) {
			instance = new TencentWeiboFactory();
		}
		return instance;
	}

	public Account fetchUserInfo(OAuth oauth) throws Exception {
		String reply = oauth.call("GET", "user/info", new String[] {"format", "json"}, null);
		// The profile sits under the reply's data object. A reply that is not JSON, or that lacks
		// data, throws JSONException.
		return new Account(new JSONObject(reply).getJSONObject("data"));
	}
}
