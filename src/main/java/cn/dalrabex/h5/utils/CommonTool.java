package cn.dalrabex.h5.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

public class CommonTool {

	private static final String WX_PACKAGE_NAME = "com.tencent.mm";

	private static final long CLICK_INTERVAL = 1000L;

	private static long lastClickTime = 0L;

	/**
	 * 距上次调用不足一秒时返回 true
	 */
	public static boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime > 0L && now - lastClickTime < CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}

	/**
	 * 是否安装了微信客户端
	 */
	public static boolean isWxAppInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE_NAME, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
