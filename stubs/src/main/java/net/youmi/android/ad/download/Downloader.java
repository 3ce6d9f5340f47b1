// Stand-in for youmi's downloader: saves the address's answer to the SD card's youmi folder,
// holding the rate near the given KB/s.
package net.youmi.android.ad.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	public Downloader(Context context) {
	}

	public void download(String url, int timeout, int speedKBPS) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "youmi");
		dir.mkdirs();
		File file = new File(dir, Uri.parse(url).getLastPathSegment());
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				if (speedKBPS > 0) {
					Thread.sleep(n / speedKBPS);
				}
			}
		} finally {
			conn.disconnect();
		}
	}
}
