package com.prirotor.huancheng.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.tordetix.nsdk.apk.ApkUtils;

import java.io.File;
import java.io.IOException;

public class APKUtil {

	/**
	 * 当前加载的libhellocpp.so的md5：补丁目录mylibs中的优先，否则为安装包中的
	 */
	public static String getSoMd5(Context context) throws IOException {
		File file = new File(context.getApplicationInfo().dataDir + "/mylibs/libhellocpp.so");
		if (!file.exists()) {
			file = new File(context.getApplicationInfo().nativeLibraryDir + "/libhellocpp.so");
		}
		return ApkUtils.computeMd5(file.getPath());
	}

	/**
	 * 游戏界面保持常亮，不锁屏
	 */
	public static void disableLockScreen(Context context) {
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void recoveryLockScreen(Context context) {
		((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * 安装apk的intent
	 */
	public static Intent startInstall(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
