// Stand-in for youmi's digest: MD5 (java.security) as 32 hex digits.
package net.youmi.android.util.digest;

import java.math.BigInteger;
import java.security.MessageDigest;

public class DigestUtil {

	public static String digest(String text) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, md5));
	}
}
