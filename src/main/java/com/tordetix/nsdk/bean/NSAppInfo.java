package com.tordetix.nsdk.bean;

/**
 * appId, appKey 对象
 *
 */
public class NSAppInfo {
	public String appId;
	public String appKey;
	public String ext;
}
