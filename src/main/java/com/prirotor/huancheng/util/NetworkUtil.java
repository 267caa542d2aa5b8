package com.prirotor.huancheng.util;

import android.content.Context;

import com.tordetix.nsdk.tool.NSdkTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class NetworkUtil {

	public static final int CONNECT_TIMEOUT = 10 * 1000;
	public static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * 打开http连接，useProxy为true时经proxy连接
	 */
	public static HttpURLConnection getHttpURLConnection(Context context, String urlStr, boolean useProxy, Proxy proxy) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection conn;
		if (useProxy && proxy != null) {
			conn = (HttpURLConnection) url.openConnection(proxy);
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	/**
	 * 读取输入流全部内容，encoding为null时按UTF-8
	 */
	public static String read(InputStream is, String encoding) throws IOException {
		InputStreamReader reader = new InputStreamReader(is, encoding == null ? "UTF-8" : encoding);
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		int len;
		while ((len = reader.read(buffer)) != -1) {
			sb.append(buffer, 0, len);
		}
		reader.close();
		return sb.toString();
	}

	public static boolean isNetworkAvailable(Context context) {
		return NSdkTools.isNetworkAvailable(context);
	}
}
