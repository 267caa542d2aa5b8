package com.tordetix.nsdk.tool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets下的文件
 */
public final class AssetReader {
	private static AssetReader instance = null;

	private AssetReader() {
	}

	public static AssetReader getInstance() {
		if (instance == null) {
			instance = new AssetReader();
		}
		return instance;
	}

	/**
	 * 以UTF-8读取asset文件内容，文件不存在时抛出IOException
	 */
	public String readAsset(Context context, String fileName) throws IOException {
		InputStream inputStream = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			return outputStream.toString("UTF-8");
		} finally {
			inputStream.close();
		}
	}
}
