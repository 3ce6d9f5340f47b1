// Stand-in for youmi's requester: GETs the address and returns the answer, or "" on a failure.
package net.youmi.android.util.net;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Requester {

	public static String request(Context context, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != 200) {
					return "";
				}
				InputStream in = conn.getInputStream();
				return new String(in.readAllBytes(), "UTF-8");
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return "";
		}
	}
}
