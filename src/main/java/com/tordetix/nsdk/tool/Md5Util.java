/*
 * Returns the MD5 digest of a byte array as lowercase hex, or an empty string if MD5 is
 * unavailable.
 */
package com.tordetix.nsdk.tool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	public static String md5Hex(byte[] data) {
		String md5_result = "";
		MessageDigest md;

		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return md5_result;
		}

		md.update(data);
		byte[] md5_byte = md.digest();
		StringBuffer md5_hex = new StringBuffer();

		for (int i = 0; i < md5_byte.length; ++i) {
			// Masking turns the signed byte into 0–255, and a value below 16, such as 10, gets a
			// leading zero to make 0a, so a digest always gives 32 characters.
			int value = md5_byte[i] & 255;

			if (value < 16) {
				md5_hex.append("0");
			}
			md5_hex.append(Integer.toString(value, 16));
		}

		md5_result = md5_hex.toString();
		return md5_result;
	}
}
