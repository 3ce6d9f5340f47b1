/*
 * Checks for a newer app version off the UI thread and offers it. checkUpdate stores manual and
 * starts UpdateCheckThread, which calls fetchLatest and posts the JSON or null to UpdateHandler.
 * The handler calls showResult, which compares versionCode with the installed one and shows a
 * dialog whose download button, through UpdateDownloadListener, opens apkUrl. manual and apkUrl
 * are the state these steps share.
 */
package com.welrotra.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.welrotra.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the update host for the latest version (JSON: versionCode, versionName, url) and offers
 * its download when it is newer than the installed one.
 */
public class AppUpdater {
	private static final String VERSION_URL = "http://update.example/welrotra/version.json";

	final Context context;
	final UpdateHandler handler;
	/**
	 * Read later by showResult on the UI thread; a second checkUpdate before the first answer
	 * arrives overwrites it for both.
	 */
	boolean manual;
	/**
	 * Set by showResult just before the dialog appears and read when its download button is
	 * pressed.
	 */
	String apkUrl;

	public AppUpdater(Context context) {
		this.context = context;
		// The handler is created here, so the updater has to be built on a thread with a Looper,
		// normally the UI thread, for showResult to run there.
		handler = new UpdateHandler(this);
	}

	/**
	 * Runs the check on its own thread. A manual check also tells the user when there is nothing
	 * newer or no answer.
	 */
	public void checkUpdate(boolean manual) {
		this.manual = manual;
		new UpdateCheckThread(this).start();
	}

	/** The latest version as the host gives it, or null when there is no network or no answer. */
	JSONObject fetchLatest() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active or connected network the check returns null at once and sends no request.
		if (info == null || !info.isConnected())
			return null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 counts as no answer.
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) > 0)
				buf.write(b, 0, n);
			in.close();
			// The body has to be a single JSON object; anything else throws JSONException and
			// yields null.
			return new JSONObject(buf.toString("UTF-8"));
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	/** Runs on the UI thread with fetchLatest's result. */
	void showResult(JSONObject latest) {
		if (latest == null) {
			if (manual)
				Toast.makeText(context, R.string.update_no_answer, Toast.LENGTH_SHORT).show();
			return;
		}
		// If the package lookup fails installed stays 0, so any positive versionCode counts as
		// newer.
		int installed = 0;
		try {
			installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// optInt gives 0 when versionCode is missing or not a number, and 0 is never greater than
		// installed.
		if (latest.optInt("versionCode") > installed) {
			apkUrl = latest.optString("url");
			new AlertDialog.Builder(context)
					.setTitle(R.string.update_title)
					.setMessage(context.getString(R.string.update_new_version,
							latest.optString("versionName")))
					.setPositiveButton(R.string.update_download, new UpdateDownloadListener(this))
					.setNegativeButton(R.string.button_cancel, null)
					.show();
		} else if (manual) {
			Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
		}
	}
}
