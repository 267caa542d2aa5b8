/*
 * Keeps process-wide configuration in static fields that callers fill through setters and read
 * through getters. Server addresses and a few flags are not returned directly. They pass through
 * getDataFromJson, where a value found under a fixed key in UrlConfigUtil, or failing that in
 * DebugUtil, overrides what was set here. The remaining getters return the stored field as is.
 * UCExtraConfig holds two extra login values in the same plain static style.
 */
package com.prirotor.huancheng.update;

import com.prirotor.huancheng.util.DebugUtil;
import com.prirotor.huancheng.util.UrlConfigUtil;

public class Configs {
	
	public static final String IS_DOWNLOAD_APK = "isDownloadApk";
	private static int sdkid = 0;
	private static int releaseVersion = 0;
	private static String channelid = "";
	private static String channelid_sub = "";
	private static String gameid = "";
	private static String cpid = "";  
	/**
	 * Starts at -1, a value separate from any value a caller sets.
	 */
	private static int isToNetAPN = -1;

	private static String sdkGameid = "";
	private static String sdkCPid  = "";

	private static String luntanURL;
	
	
	private static String updateURL = "";
	private static String updateURL2 = "";
	private static String updateURL3 = "";
	private static String logURL = "";	
	//是否检测移动网络
	private static int checkcmapn = -1;
	private static String accountchannel = "";
	private static String pushurl = "";
	
	private static String noticeurl = "";
	//登陆相关配置的后台地址
	private static String loginConfigUrl = "";
	//ip地址
	private static String ipUrl = "";
	//服务器类型
	private static String serverType = "";
	
	/**
	 * Kept as text rather than a boolean because it goes through the same string lookup as the
	 * URLs.
	 */
	private static String useTd = "false";
	
	/**
	 * The lookup key "loginconfig" differs from the field name; the field value is returned only
	 * when neither source has that key.
	 */
	public static String getLoginConfigURL(){
		return getDataFromJson("loginconfig", loginConfigUrl);
	} 
	
	public static String getSdkGameid() {
		return sdkGameid;
	}
	
	public static void setSdkGameid(String sdkGameid) {
		Configs.sdkGameid = sdkGameid;
	}
	
	public static String getSdkCPid() {
		return sdkCPid;
	}
	
	public static void setSdkCPid(String sdkCPid) {
		Configs.sdkCPid = sdkCPid;
	}
	
	public static int getSdkid() {
		return sdkid;
	}
	
	public static void setSdkid(int sdkid) {
		Configs.sdkid = sdkid;
	}
	
	public static int getReleaseVersion() {
		return releaseVersion;
	}
	
	public static void setReleaseVersion(int releaseVersion) {
		Configs.releaseVersion = releaseVersion;
	}
	
	public static String getChannelid() {
		return channelid;
	}
	
	public static void setChannelid(String channelid) {
		Configs.channelid = channelid;
	}
	
	public static String getChannelid_sub() {
		return channelid_sub;
	}
	
    public static String getCpid() {
        return cpid;
    }

    public static void setCpid(String cpid) {
        Configs.cpid = cpid;
    }
	
	public static void setChannelid_sub(String channelid_sub) {
		Configs.channelid_sub = channelid_sub;
	}
	
	public static String getGameid() {
		return gameid;
	}
	
	public static void setGameid(String gameid) {
		Configs.gameid = gameid;
	}
	
	public static String getUpdateURL() {
		return getDataFromJson("updateurl", updateURL);
	}
	
	/**
	 * The value set here is only a fallback: getUpdateURL returns it only when neither
	 * UrlConfigUtil nor DebugUtil has a non-empty "updateurl".
	 */
	public static void setUpdateURL(String updateURL) {
		Configs.updateURL = updateURL;
	}
	
	public static int getIsToNetAPN() {
		return isToNetAPN;
	}
	public static void setIsToNetAPN(int isToNetAPN) {
		Configs.isToNetAPN = isToNetAPN;
	}
	public static String getUpdateURL2() {
		return getDataFromJson("updateurl2", updateURL2);
	}
	
	public static void setUpdateURL2(String updateURL2) {
		Configs.updateURL2 = updateURL2;
	}
	
	public static void setUseTd(String use) {
		useTd = use;
	}
	
	/**
	 * Returns a string, so callers compare text such as "false", the default here, rather than
	 * test a boolean.
	 */
	public static String getUseTd() {
		return getDataFromJson("usetd", useTd);
	}
	
	public static String getUpdateURL3() {
		return getDataFromJson("updateurl3", updateURL3);
	}
	
	public static void setUpdateURL3(String updateURL3) {
		Configs.updateURL3 = updateURL3;
	}
	
	public static String getLogURL() {
		return getDataFromJson("logurl", logURL);
	}
	
	public static void setLogURL(String logURL) {
		Configs.logURL = logURL;
	}
	public static void setCheckcmapn(int checkcmapn) {
		Configs.checkcmapn = checkcmapn;
	}
	public static int getCheckcmapn() {
		return checkcmapn;
	}
	
	public static void setAccountchannel(String accountchannel) {
		Configs.accountchannel = accountchannel;
	}
    
	public static String getAccountchannel() {
		return accountchannel;
	}
	public static void setPushurl(String pushurl) {
		Configs.pushurl = pushurl;
	}
	public static String getPushurl() {
		return getDataFromJson("pushurl", pushurl);
	}
	public static void setNoticeurl(String noticeurl) {
		Configs.noticeurl = noticeurl;
	}
	public static String getNoticeurl() {
		return  getDataFromJson("noticeurl", noticeurl);
	}
	//获取luntan连接
	public static String getLuntanURL(){
		return luntanURL;
	}
	//赋值luntan连接
	public static void setLuntanURL(String url){
		luntanURL = url;
	}
	
	public static void setLoginConfigURL(String loginConfigUrl) {
		Configs.loginConfigUrl = loginConfigUrl;
	}
	
	public static void setIPUrl(String ipUrl) {
		Configs.ipUrl = ipUrl;
	}
	
	/**
	 * The key is "ipconfig", not "ipurl", so an override must use that name.
	 */
	public static String getIPUrl(){
		return getDataFromJson("ipconfig", ipUrl);
	}
	
	public static void setServerType(String serverType) {
		Configs.serverType = serverType;
	}
	
	public static String getServerType(){
		return getDataFromJson("servertype", serverType);
	}
	
    /**
     * Order of precedence is UrlConfigUtil, then DebugUtil, then defaultValue. An empty string
     * from a source counts as absent. E.g. for "logurl", if UrlConfigUtil gives "" and DebugUtil
     * gives "x", the result is "x"; if both give "", the setter's value is returned.
     */
    public static String getDataFromJson(String key, String defaultValue) {
        String kvalue = UrlConfigUtil.getValue(key);
        if (kvalue.equals("")){
        	kvalue = DebugUtil.getValue(key);
        }
        if (!kvalue.equals("")){
        	return kvalue;
        }
        return defaultValue;
    }

	/**
	 * UC渠道登陆参数
	 */
	public static class UCExtraConfig {
		/**
		 * 登陆方式
		 */
		private static String loginMode = "";	
		/**
		 * UC登陆地址
		 */
		private static String loginUrl = "";

		/**
		 * These are plain fields with no override lookup, unlike the URL getters of the outer
		 * class.
		 */
		public static String getLoginMode() {
			return loginMode;
		}
		public static void setLoginMode(String loginMode) {
			UCExtraConfig.loginMode = loginMode;
		}
		public static String getLoginUrl() {
			return loginUrl;
		}
		public static void setLoginUrl(String loginUrl) {
			UCExtraConfig.loginUrl = loginUrl;
		}
	}
}
