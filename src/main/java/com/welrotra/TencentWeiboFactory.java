package com.welrotra;

import com.tencent.weibo.b.a_2;
import com.tencent.weibo.b.b;

import org.json.JSONObject;

/** Makes the Tencent SDK's OAuth holder with the current consumer, and reads the user's profile. */
public class TencentWeiboFactory {

	private static TencentWeiboFactory instance;

	public static b createOAuth() {
		WeiboAuthManager manager = WeiboAuthManager.getInstance();
		return new b(manager.getConsumerKey(), manager.getConsumerSecret());
	}

	public static synchronized TencentWeiboFactory getInstance() {
		if (instance == null) {
			instance = new TencentWeiboFactory();
		}
		return instance;
	}

	public a_2 fetchUserInfo(b oauth) throws Exception {
		String reply = oauth.a("GET", "user/info", new String[] {"format", "json"}, null);
		return new a_2(new JSONObject(reply).getJSONObject("data"));
	}
}
