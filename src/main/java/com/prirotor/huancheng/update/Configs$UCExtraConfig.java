package com.prirotor.huancheng.update;

/**
 * UC渠道登陆参数
 */
public class Configs$UCExtraConfig {
	/**
	 * 登陆方式
	 */
	private static String loginMode = "";	
	/**
	 * UC登陆地址
	 */
	private static String loginUrl = "";

	public static String getLoginMode() {
		return loginMode;
	}
	public static void setLoginMode(String loginMode) {
		Configs$UCExtraConfig.loginMode = loginMode;
	}
	public static String getLoginUrl() {
		return loginUrl;
	}
	public static void setLoginUrl(String loginUrl) {
		Configs$UCExtraConfig.loginUrl = loginUrl;
	}
}
