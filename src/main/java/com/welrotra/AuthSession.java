/*
 * Runs one three-legged OAuth exchange with the signpost library for whichever service
 * WeiboAuthManager currently holds. Calls must come in this order: reset, setConsumer,
 * getAuthorizationUrl, setVerifier, then requestAccessToken or getAccessToken. The consumer and
 * provider carry the tokens between steps, so a call made before setConsumer hits null fields. One
 * shared instance holds this state for the whole app.
 */
package com.welrotra;

import android.util.Log;

import oauth.signpost.OAuth;
import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthException;

/**
 * One OAuth login with the current service of WeiboAuthManager: the request token, the user's
 * verifier and the access token.
 */
public class AuthSession {

	/** The address that the authorization page sends the user to when access is granted. */
	static final String CALLBACK = "welrotra://weibo.callback";
	private static final String tag = "AuthSession";

	private static AuthSession instance;
	private OAuthConsumer consumer;
	private OAuthProvider provider;
	private String verifier;
	private String accessReply;

	public static synchronized AuthSession getInstance() {
		if (instance == null) {
			instance = new AuthSession();
		}
		return instance;
	}

	/**
	 * Drops the consumer, the verifier and the cached reply so the next login starts over.
	 * setConsumer must run again before any other call.
	 */
	public void reset() {
		consumer = null;
		provider = null;
		verifier = null;
		accessReply = null;
	}

	/**
	 * Reads the OAuth addresses from WeiboAuthManager at this moment, so one of its prepare calls
	 * must come first or the provider gets null addresses.
	 */
	public void setConsumer(String consumerKey, String consumerSecret) {
		WeiboAuthManager manager = WeiboAuthManager.getInstance();
		consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
		provider = new DefaultOAuthProvider(manager.requestTokenUrl, manager.accessTokenUrl,
				manager.authorizeUrl);
	}

	/** Gets a request token and returns the authorization page's address, or null on failure. */
	public String getAuthorizationUrl() {
		try {
			return provider.retrieveRequestToken(consumer, CALLBACK);
		} catch (OAuthException e) {
			Log.e(tag, "request token", e);
			return null;
		}
	}

	public void setVerifier(String verifier) {
		this.verifier = verifier;
	}

	/**
	 * Exchanges the request token and the verifier for an access token; returns the reply
	 * "oauth_token=...&oauth_token_secret=..." (with empty values on failure).
	 */
	public String requestAccessToken() {
		try {
			provider.retrieveAccessToken(consumer, verifier);
		} catch (OAuthException e) {
			Log.e(tag, "access token", e);
			// After a failure the consumer would still hold the request token; blanking it makes
			// the reply below carry empty values instead.
			consumer.setTokenWithSecret("", "");
		}
		accessReply = OAuth.OAUTH_TOKEN + "=" + OAuth.percentEncode(consumer.getToken()) + "&"
				+ OAuth.OAUTH_TOKEN_SECRET + "=" + OAuth.percentEncode(consumer.getTokenSecret());
		return accessReply;
	}

	/** The access-token reply, exchanged with the verifier first if that has not been done. */
	public String getAccessToken() {
		// Once a reply is cached it is returned even if it was a failure reply; only reset clears
		// it.
		return accessReply != null ? accessReply : requestAccessToken();
	}

	public String getOauthToken() {
		return consumer.getToken();
	}

	public String getOauthTokenSecret() {
		return consumer.getTokenSecret();
	}
}
