package com.tordetix.sdk.account;

/**
 * 设备与会话信息：请求签名用的 ip/mac/imei，登录后的 sid，以及屏幕尺寸
 */
public class DeviceInfo {
	public String ip;
	public String mac;
	public String imei;
	/**
	 * 登录成功后服务器返回的会话ID
	 */
	public String sid;
	public int width;
	public int height;
	public int densityDpi;
}
