/*
 * Copies the bytes at a URL into a local file in 4 KB chunks, closing both streams in the finally
 * block.
 */
package com.welrotra.model;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageDownloader {

	/** Saves the bytes at url into file; throws when either end fails. */
	public static void download(String file, String url) throws Exception {
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			// read returns -1 at end of stream, which ends the loop.
			for (int n = in.read(buf); n > 0; n = in.read(buf))
				out.write(buf, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}
}
