package com.prirotor.huancheng.platform;

import android.app.Activity;
import android.widget.Toast;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.util.LogUtil;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.NSdkListener;
import com.tordetix.nsdk.NSdkStatusCode;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.exception.NSdkException;

/**
 * 渠道SDK的初始化与登录
 */
public class OthersLogin {
	public static boolean INIT_FLAG = false;
	public static boolean isLogined = false;
	public static String uid = "";
	public static String sid = "";

	public static void initSDK(final Activity activity) {
		NSAppInfo appInfo = new NSAppInfo();
		appInfo.appId = Configs.getSdkGameid();
		appInfo.appKey = Configs.getSdkCPid();
		try {
			NSdk.getInstance().init(activity, appInfo, new NSdkListener<String>() {
				@Override
				public void callback(int code, final String data) {
					LogUtil.LogDebug("OthersLogin init code = " + code + ", " + data);
					if (code == NSdkStatusCode.INIT_SUCCESS) {
						INIT_FLAG = true;
					} else if (code == NSdkStatusCode.INIT_FAILURE) {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(activity, data, Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			});
		} catch (NSdkException e) {
			e.printStackTrace();
		}
	}

	public static void login(final MainActivity main) {
		try {
			NSdk.getInstance().login(main, new NSdkListener<NSLoginResult>() {
				@Override
				public void callback(int code, NSLoginResult data) {
					LogUtil.LogDebug("OthersLogin login code = " + code);
					if (code == NSdkStatusCode.LOGIN_SUCCESS) {
						isLogined = true;
						uid = data.uid;
						sid = data.sid;
						main.startGameActivity();
					} else if (code == NSdkStatusCode.LOGIN_FAILURE || code == NSdkStatusCode.LOGIN_CANCLE) {
						main.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								main.setMainViewCanClicked();
							}
						});
					}
				}
			});
		} catch (NSdkException e) {
			e.printStackTrace();
			main.setMainViewCanClicked();
		}
	}
}
