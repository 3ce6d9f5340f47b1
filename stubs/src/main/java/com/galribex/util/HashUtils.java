// Stand-in for the galribex ad SDK's hash: MD5 (java.security) as 32 hex digits.
package com.galribex.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {

	public static String hash(String text) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			return "";
		}
	}
}
