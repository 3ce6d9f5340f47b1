// Stand-in for the Tencent weibo SDK's OAuth holder.
package com.tencent.weibo.beans;

import com.weibo.net.OAuthSender;

import java.io.File;
import java.io.IOException;

/** The consumer and token pairs, and the signed calls to open.t.qq.com's API. */
public class OAuth {

	private final String consumerKey;
	private final String consumerSecret;
	private String token;
	private String tokenSecret;

	public OAuth(String consumerKey, String consumerSecret) {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	/** Sets the access token. */
	public void setToken(String token) {
		this.token = token;
	}

	/** Sets the access token's secret. */
	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	/**
	 * Calls open.t.qq.com/api/ + path (user/info, t/add, t/add_pic) with the name, value pairs and,
	 * unless pic is empty, the picture file as part "pic"; returns the JSON answer.
	 */
	public String call(String method, String path, String[] params, String pic) throws IOException {
		OAuthSender consumer = new OAuthSender(consumerKey, consumerSecret);
		consumer.setTokenWithSecret(token, tokenSecret);
		return consumer.send(method, "https://open.t.qq.com/api/" + path, params, "pic",
				pic == null || pic.length() == 0 ? null : new File(pic));
	}
}
