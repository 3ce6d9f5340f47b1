// Stand-in for youmi's parameter writer: one URL-encoded (UTF-8) value into the stream.
package net.youmi.android.security.codec;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

public class ParamWriter {

	public static void write(String value, OutputStream os) throws IOException {
		os.write(URLEncoder.encode(value, "UTF-8").getBytes("UTF-8"));
	}
}
