package com.tordetix.sdk.util;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 判断字符串长度是否在 [min, max] 之间
	 */
	public static boolean isValidLength(String str, int min, int max) {
		return str != null && str.length() >= min && str.length() <= max;
	}
}
