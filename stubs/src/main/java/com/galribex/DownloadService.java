// Stand-in for the galribex ad SDK's download service: saves the "adview_url" address's answer
// to the SD card under its last path segment.
package com.galribex;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadService extends IntentService {

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra("adview_url");
		File file = new File(Environment.getExternalStorageDirectory(), Uri.parse(url).getLastPathSegment());
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		} catch (Exception e) {
			Log.w("AdView SDK", "download failed: " + url, e);
		}
	}
}
