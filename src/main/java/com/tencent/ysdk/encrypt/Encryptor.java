/*
 * Native-backed key helper: the YSDK library loads once in a static block, and a load failure is
 * logged instead of thrown. Native calls then raise UnsatisfiedLinkError, which getSessionKey and
 * safeEncrypt catch. getSessionKey builds a key once per process from random letters, a timestamp
 * and an MD5 signature, and caches it statically. safeEncrypt yields an empty string on failure.
 */
package com.tencent.ysdk.encrypt;

import android.util.Log;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

/**
 * 加密工具，依赖YSDK本地库
 */
public class Encryptor
{
	/**
	 * 加密模块版本
	 */
	private static final int MODULE_VERSION = 7;

	private final static byte[] defaultKey = "YOUR_DEFAULT_KEY".getBytes();// 默认密钥
	private static String cachedKey = "";
	private static boolean libLoaded = false;

	static
	{
		try
		{
			System.loadLibrary("YSDK");// load 3rd library when the assembly was
										// loaded

			libLoaded = true;
			Log.d("YSDK", "YSDK Encrypt module Version :" + MODULE_VERSION);

		} catch (Exception | UnsatisfiedLinkError e)
		{
			libLoaded = false;
			e.printStackTrace();
			Log.d("YSDK", "YSDK Encrypt module is bad");
			Log.d("YSDK", "YSDK Encrypt module Version :" + MODULE_VERSION);
		}
	}

	private static String randomLetters(int length)
	{
		char[] c = new char[length];
		Random random = new SecureRandom();
		for (int i = 0; i < length; i++)
		{
			// 97 plus nextInt(9) gives codes 97 to 105, so every character is a lowercase letter
			// from a to i.
			c[i] = (char) (97 + random.nextInt(9));
		}
		return new String(c);
	}

	private static String md5Sign(String openId, String appKey, String time)
	{
		String ret = "";
		try
		{
			String[] strs =
			{ openId, appKey, time };
			// Sorting makes the signature independent of argument order. With openId "user",
			// appKey "abcd" and time "1000", the hashed text is "1000abcduser", since digits sort
			// before lowercase letters.
			Arrays.sort(strs);

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update((strs[0] + strs[1] + strs[2]).getBytes());
			ret = com.tordetix.nsdk.apk.ApkUtils.bytesToHex(md.digest());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return ckIsEmpty(ret) ? "" : ret;
	}

	public static native String b(String openId, String key,
			String rnd, String time);

	/**
	 * 生成并缓存会话密钥，失败时使用默认密钥
	 */
	public static byte[] getSessionKey(String openId)
	{
		// The key is only computed while the cache counts as empty by ckIsEmpty, so later calls
		// ignore a new openId and return the same key.
		if (ckIsEmpty(cachedKey) == true)
		{
			try
			{
				openId = ckIsEmpty(openId) ? "" : openId;
				String rndStr = randomLetters(16);
				String timeStr = String.valueOf(System.currentTimeMillis());
				String sign = md5Sign(openId, rndStr, timeStr);
				cachedKey = b(openId, rndStr, timeStr, sign);

			} catch (Exception | UnsatisfiedLinkError e)
			{
				e.printStackTrace();
				cachedKey = new String(defaultKey);
			}
		}
		return cachedKey.getBytes();
	}

	public static boolean ckIsEmpty(String str)
	{
		// A trimmed "null" counts as empty too, so " null " yields true; the check is
		// case-sensitive.
		if (null == str || str.trim().equals("") || str.trim().equals("null"))
		{
			return true;
		} else
		{
			return false;
		}
	}

	public static native String c(String infoStr, String rndStr,
			String timeStr, String sessionKey);

	public static String safeEncrypt(String s, String n, String t, String key)
	{
		String retStr = "";
		try
		{
			retStr = c(s, n, t, key);
		} catch (Exception | UnsatisfiedLinkError e)
		{
			e.printStackTrace();
		}
		return retStr;
	}

	public static native String d(String infoStr, String rndStr,
			String timeStr, String sessionKey);
}
