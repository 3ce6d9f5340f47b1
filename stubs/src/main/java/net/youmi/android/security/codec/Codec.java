// Stand-in for youmi's codec: hex text, random keys, and the data encrypted with AES under a key
// made from the key text and the salt, written as hex.
package net.youmi.android.security.codec;

import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Codec {

	public static String encode(String text) throws Exception {
		return hex(text.getBytes("UTF-8"));
	}

	public static String randomString(int length) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(Character.forDigit(random.nextInt(36), 36));
		}
		return sb.toString();
	}

	public static String encrypt(byte[] data, String key, int salt) throws Exception {
		byte[] secret = MessageDigest.getInstance("MD5").digest((key + salt).getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
		return hex(cipher.doFinal(data));
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
