/*
 * Holds one stored user account: string fields with plain getters and setters, plus an icon
 * Drawable. The static keys name the table columns where these values are stored. Nothing is
 * validated, and every field starts as null.
 */
package com.welrotra;

import android.graphics.drawable.Drawable;

public class UserInfo {

	// Table column names
	public static String KEY_ID = "_id";
	public static String KEY_USERNAME = "username";
	public static String KEY_TOKEN = "token";
	public static String KEY_TOKEN_SECRET = "tokensecret";
	public static String KEY_USER_ID = "userid";
	public static String KEY_TYPE = "type";
	public static String KEY_ICON = "icon";

	/**
	 * UserListAdapter shows displayName in each row in place of username.
	 */
	private String id, username, displayName, token, tokenSecret, userId;
	/**
	 * UserListAdapter draws this at the left of the row's text; a null icon leaves that spot
	 * empty.
	 */
	private Drawable icon;

	public String getToken() {
		return token;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public String getUsername() {
		return username;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the name shown in the user list
	 * 
	 * @return the display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns the icon for the user
	 * 
	 * @return Drawable
	 */
	public Drawable getIcon() {
		return icon;
	}

	public void setDisplayName(String display) {
		this.displayName = display;
	}

}
