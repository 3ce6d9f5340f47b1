/*
 * Keeps the weibo accounts that have logged in, in one SQLite table in weibo_accounts.db.
 * hasAccount and addProfile find a row by type plus user id, and addAccount inserts a row.
 * loadUsers rebuilds UserInfo objects from the rows and decodes each stored PNG icon. Cursors are
 * closed before each method returns.
 */
package com.welrotra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The weibo accounts that have logged in, with the UserInfo columns plus the name shown; the
 * type column holds the service number (1 to 4).
 */
public class WeiboTemplateStore extends SQLiteOpenHelper {

	private static final String TABLE = "accounts";
	private static final String KEY_DISPLAY_NAME = "displayname";
	private final Context context;

	public WeiboTemplateStore(Context context) {
		super(context, "weibo_accounts.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except the id is TEXT or BLOB, so the type is matched as a string such as
		// "2", and callers pass it as text.
		db.execSQL("CREATE TABLE " + TABLE + " (" + UserInfo.KEY_ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + UserInfo.KEY_USERNAME + " TEXT, "
				+ UserInfo.KEY_TOKEN + " TEXT, " + UserInfo.KEY_TOKEN_SECRET + " TEXT, "
				+ UserInfo.KEY_USER_ID + " TEXT, " + UserInfo.KEY_TYPE + " TEXT, "
				+ UserInfo.KEY_ICON + " BLOB, " + KEY_DISPLAY_NAME + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean hasAccount(String type, String userId) {
		Cursor c = getReadableDatabase().query(TABLE, null, UserInfo.KEY_TYPE + "=? AND "
				+ UserInfo.KEY_USER_ID + "=?", new String[] {type, userId}, null, null, null);
		// Any matching row counts, so duplicate rows for the same account still give true.
		boolean found = c.getCount() > 0;
		c.close();
		return found;
	}

	/** Stores an account; its token field carries the service number, as the callers set it. */
	public void addAccount(UserInfo user) {
		ContentValues values = new ContentValues();
		values.put(UserInfo.KEY_USERNAME, user.getUsername());
		values.put(UserInfo.KEY_TOKEN, user.getToken());
		values.put(UserInfo.KEY_TOKEN_SECRET, user.getTokenSecret());
		values.put(UserInfo.KEY_USER_ID, user.getUserId());
		values.put(UserInfo.KEY_TYPE, user.getToken());
		values.put(KEY_DISPLAY_NAME, user.getDisplayName());
		// Nothing here stops a second row for the same type and user id; hasAccount is the check
		// for that.
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** Sets the name shown and the icon (none when icon is null) of an account. */
	public void addProfile(String type, String name, Bitmap icon, String userId) {
		ContentValues values = new ContentValues();
		values.put(KEY_DISPLAY_NAME, name);
		// With a null icon, only the name changes and the old icon stays.
		if (icon != null) {
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value of 100 does not change the bytes.
			icon.compress(Bitmap.CompressFormat.PNG, 100, png);
			values.put(UserInfo.KEY_ICON, png.toByteArray());
		}
		// Updates every row that matches the type and user id; if none match, nothing changes.
		getWritableDatabase().update(TABLE, values, UserInfo.KEY_TYPE + "=? AND "
				+ UserInfo.KEY_USER_ID + "=?", new String[] {type, userId});
	}

	/** The accounts of a service type, oldest first unless newestFirst. */
	public List loadUsers(String type, boolean newestFirst) {
		List users = new ArrayList();
		Cursor c = getReadableDatabase().query(TABLE, null, UserInfo.KEY_TYPE + "=?",
				new String[] {type}, null, null, UserInfo.KEY_ID + (newestFirst ? " DESC" : ""));
		while (c.moveToNext()) {
			UserInfo user = new UserInfo();
			// The type column is not copied into UserInfo.
			user.setId(c.getString(c.getColumnIndex(UserInfo.KEY_ID)));
			user.setUsername(c.getString(c.getColumnIndex(UserInfo.KEY_USERNAME)));
			user.setToken(c.getString(c.getColumnIndex(UserInfo.KEY_TOKEN)));
			user.setTokenSecret(c.getString(c.getColumnIndex(UserInfo.KEY_TOKEN_SECRET)));
			user.setUserId(c.getString(c.getColumnIndex(UserInfo.KEY_USER_ID)));
			user.setDisplayName(c.getString(c.getColumnIndex(KEY_DISPLAY_NAME)));
			byte[] icon = c.getBlob(c.getColumnIndex(UserInfo.KEY_ICON));
			// A row without icon bytes leaves the user's icon unset.
			if (icon != null) {
				user.setIcon(new BitmapDrawable(context.getResources(),
						BitmapFactory.decodeByteArray(icon, 0, icon.length)));
			}
			users.add(user);
		}
		c.close();
		return users;
	}
}
