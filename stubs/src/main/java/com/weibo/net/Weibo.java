// Stand-in for the Sina weibo SDK's client: OAuth-signed calls to api.t.sina.com.cn.
package com.weibo.net;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Weibo {

	public static String SERVER = "https://api.t.sina.com.cn/";

	private static Weibo instance;
	private String consumerKey;
	private String consumerSecret;
	AccessToken accessToken;

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setupConsumerConfig(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void setAccessToken(AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * Sends the parameters to url with the method, signed with the token; a "pic" parameter names a
	 * file that goes up as a multipart part. Returns the answer's body.
	 */
	public String request(Context context, String url, WeiboParameters params, String method,
			AccessToken token) throws WeiboException {
		OAuthSender consumer = new OAuthSender(consumerKey, consumerSecret);
		consumer.setTokenWithSecret(token.getToken(), token.getSecret());
		ArrayList<String> pairs = new ArrayList<String>(params.pairs);
		File pic = null;
		int at = pairs.indexOf("pic");
		if (at >= 0 && at % 2 == 0) {
			pic = new File(pairs.get(at + 1));
			pairs.subList(at, at + 2).clear();
		}
		try {
			return consumer.send(method, url, pairs.toArray(new String[0]), "pic", pic);
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}
}
