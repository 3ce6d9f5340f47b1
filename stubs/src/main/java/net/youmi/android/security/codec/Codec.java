// Stand-in for youmi's codec: hex text, random keys, and a reversible XOR of the data with the
// key and a keystream seeded by the salt, written as hex.
package net.youmi.android.security.codec;

import java.util.Random;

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

	public static String encrypt(byte[] data, String key, int salt) {
		Random stream = new Random(salt ^ key.hashCode());
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key.charAt(i % key.length()) ^ stream.nextInt(256));
		}
		return hex(out);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
