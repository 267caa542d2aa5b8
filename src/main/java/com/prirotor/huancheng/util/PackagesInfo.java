package com.prirotor.huancheng.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * 已安装应用信息，按进程名查找
 */
public class PackagesInfo {
	private List<ApplicationInfo> appList;

	public PackagesInfo(Activity activity) {
		appList = activity.getPackageManager().getInstalledApplications(0);
	}

	public ApplicationInfo getInfo(String processName) {
		for (ApplicationInfo appInfo : appList) {
			if (appInfo.processName != null && appInfo.processName.equals(processName)) {
				return appInfo;
			}
		}
		return null;
	}
}
