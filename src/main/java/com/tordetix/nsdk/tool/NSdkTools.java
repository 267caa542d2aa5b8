/*
 * Static helpers that ask the Android package manager and system services for manifest meta-data,
 * version data, the launcher activity, network state and device identifiers. The methods are
 * independent of each other and take a Context or one of its subtypes. Most catch failures and
 * return a default such as null, "", 1, false or "null" instead of throwing, so callers must check
 * what they get back.
 */
package com.tordetix.nsdk.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 处理安卓系统包名，版本名，版本号等
 *
 */
public class NSdkTools {
	/**
	 * 获取MetaData的元素。
	 */
	public static String getMetaData(Activity activity, String key) {
		// The value is converted to text by concatenation, so numeric meta-data such as 10 comes
		// back as "10". A missing key gives null, and any failure, including absent meta-data, is
		// printed and also gives null.
		String retmsg = null;
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData.containsKey(key)) {
				retmsg = info.metaData.get(key) + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retmsg;
	}

	public static String getMetaData(Application application, String key) {
		String retmsg = null;
		try {
			ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
			// Unlike the Activity overload, a null meta-data bundle is checked before the lookup.
			if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey(key)) {
				retmsg = appInfo.metaData.get(key) + "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retmsg;
	}

	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	public static int getVerCode(Context context) {
		// Falls back to 1 if the package cannot be found.
		int verCode = 1;
		try {
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	public static boolean isNetworkAvailable(Context context) {
		boolean available = false;

		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network, getActiveNetworkInfo returns null; the exception that
			// follows is caught, so the result is false.
			available = connectivityManager.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return available;
	}

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only strings count as empty, so "  " returns true.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 查找launchable的activity
	 * @param context 上下文
	 * @return 查找launchable的activity的字符串表示形式
	 */

	public static String findMainActivityName(Context context) {
		// Collects launcher activity names from every installed app, then returns the first of
		// this package's own activities found in that list. The order is the one the package
		// manager reports, and null is returned if none match.
		List<String> activityList = new ArrayList<String>();
		Intent mIntent = new Intent(Intent.ACTION_MAIN, null);
		mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> mAllApps = context.getPackageManager().queryIntentActivities(mIntent, 0);
		for (ResolveInfo res : mAllApps) {
			activityList.add(res.activityInfo.name);
		}
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < packageInfo.activities.length; i++) {
				if (activityList.contains(packageInfo.activities[i].name)) {
					return packageInfo.activities[i].name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			NSdkLogger.getInstance().error("无法查找主启动程序", e);
		}
		return null;
	}

	/**
	 * 判断是否有activity
	 * @param context 上下文
	 * @param activitySuffix 是否有的查找条件
	 * @return 是否有activity
	 */

	public static boolean isHasActivity(Application context, String activitySuffix) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < packageInfo.activities.length; i++) {
				// Matches by name suffix. Any failure, including a package that declares no
				// activities, returns false.
				if (packageInfo.activities[i].name.endsWith(activitySuffix)) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getDeviceImei(Context context) {
		try {
			// Without permission a SecurityException is thrown and mapped to an empty string;
			// other failures propagate to the caller.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	@SuppressLint({"DefaultLocale"})
	public static String getDeviceIP(Context context) {
		String ip = "";
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			ip = String.format("%d.%d.%d.%d", ipAddress & 255, ipAddress >> 8 & 255, ipAddress >> 16 & 255, ipAddress >> 24 & 255);
		} else {
			try {
				// Without Wi-Fi, returns the first non-loopback IPv4 address across all
				// interfaces, or an empty string if there is none or on error.
				Enumeration interfaces = NetworkInterface.getNetworkInterfaces();

				while(interfaces.hasMoreElements()) {
					NetworkInterface networkInterface = (NetworkInterface)interfaces.nextElement();
					Enumeration addresses = networkInterface.getInetAddresses();

					while(addresses.hasMoreElements()) {
						InetAddress address = (InetAddress)addresses.nextElement();
						if(!address.isLoopbackAddress() && address instanceof Inet4Address) {
							ip = address.getHostAddress();
							return ip;
						}
					}
				}
			} catch (Exception e) {
				ip = "";
			}
		}

		return ip;
	}

	public static String getMacAddress(Activity activity) {
		WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager == null?null:wifiManager.getConnectionInfo();
		// Returns the literal text "null", not a null reference, when there is no Wi-Fi info or
		// the address is empty.
		String macAddress = "null";
		if(wifiInfo != null) {
			macAddress = wifiInfo.getMacAddress();
			if(macAddress == null || macAddress.equals("")) {
				macAddress = "null";
			}
		}

		return macAddress;
	}

}
