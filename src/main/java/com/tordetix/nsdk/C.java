/*
 * Holds SDK-wide constants and the static configuration shared across the package: the app info
 * used by channels, the log level and debug flags, and base URLs. The getters join those base URLs
 * with fixed paths. The package-private fields can only be assigned from inside this package.
 */
package com.tordetix.nsdk;

import com.tordetix.nsdk.bean.NSAppInfo;

/**
 * @Description: sdk静态类
 */
public final class C {

	private C() {

	}

	public static final String VERSION = "1.0.0";
	public static final String TAG = "NSdk";
	public final static String APP_META_DATA_NAME = "NSdkAppProxyTordeTix";
	public static final String MAIN_ACT_META_DATA_NAME = "GameMainActivity";
	public static final int PLATFORM = 4;
	/**
	 * Stays null until assigned elsewhere; PrirotorNSdk dereferences it in init and
	 * getCurrentAppId.
	 */
	public static NSAppInfo appinfo = null;
	public static String sdkversion=null;

	// 日志级别
	static int logLevel = 1;
	// 是否debug模式
	static boolean debugMode = false;

	/**
	 * While a base URL is still empty, its getter returns only the path, for example
	 * getNSAccountLogin gives "/login".
	 */
	static String vipBaseUrl = "";
	static String payServerUrl = "";
	static String accountBaseUrl = "";
	static String h5BaseUrl = "";
	static String updateBaseUrl = "";

	/**
	 * 获得日志级别
	 * 
	 * @return 日志级别
	 */
	public static int getLogLevel() {
		return logLevel;
	}

	/**
	 * 是否debug模式
	 * 
	 * @return 是否debug模式
	 */
	public static boolean isDebug() {
		return debugMode;
	}

	/**
	 * 获得VIP信息地址
	 * 
	 * @return VIP信息获取地址
	 */
	public static String getVipInfoUrl() {
		return vipBaseUrl + "/vipinfo";
	}

	/**
	 * 登录的URL
	 * 
	 * @return
	 */
	public static String getNSAccountLogin() {
		return accountBaseUrl + "/login";
	}

	/**
	 * 获取签名地址
	 * 
	 * @return 签名地址
	 */
	public static String getSignUrl() {
		return payServerUrl + "/sign";
	}

	/**
	 * 获取更新的URL
	 * 
	 * @return 更新的地址
	 */
	public static String getUpdate() {
		return updateBaseUrl + "/checkUpdate/check";
	}



	/**
	 * 获得支付服务器URL
	 * 
	 * @return 支付服务器URL
	 */
	public static String getNSPayServer() {
		// Returns the base unchanged, whereas getSignUrl appends "/sign" to the same field.
		return payServerUrl;
	}

	/**
	 * 获取GATEWAY的URL
	 * 
	 * @return
	 */
	public static String getNSH5Url() {
		return h5BaseUrl + "/pay/sign/gateway";
	}
}
