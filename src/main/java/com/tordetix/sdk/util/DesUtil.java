package com.tordetix.sdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 充值卡信息加密：8位密钥（appKey前8位）做DES/ECB/PKCS5Padding，结果Base64编码
 */
public final class DesUtil {

	private DesUtil() {
	}

	public static String encrypt(String key, String text) throws Exception {
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
