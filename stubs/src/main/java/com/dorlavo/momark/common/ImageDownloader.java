// Stand-in for momark's image download: GETs an address, tries times at most; null on failure.
package com.dorlavo.momark.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorlavo.momark.ad.AdCallback;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {

	private static final ImageDownloader instance = new ImageDownloader();

	public static ImageDownloader getInstance() {
		return instance;
	}

	public Bitmap download(String url, int tries, AdCallback errors) {
		for (int i = 0; i < tries; i++) {
			byte[] data = get(url);
			if (data != null) {
				return BitmapFactory.decodeByteArray(data, 0, data.length);
			}
		}
		return null;
	}

	public byte[] get(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (Exception e) {
			return null;
		}
	}
}
