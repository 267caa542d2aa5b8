/*
 * Static entry points that hand each call to a singleton: YsdkCore handles versions, platform
 * checks, intents and activity lifecycle. UserApi handles login, user info, user switching and
 * login records, PayManager handles recharge, BuglyApi the Bugly listener and StatApi event
 * reports. The class keeps no state of its own, so all behaviour and any required call order live
 * in those singletons. Lifecycle methods take the host Activity and pass it to the core, while
 * onActivityResult passes results to both the core and the user module.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyApi;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayManager;
import com.tencent.ysdk.module.stat.StatApi;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;

/**
 * YSDK对外接口：Activity生命周期对接、用户信息、支付、统计上报。
 */
public final class YSDKApi
{
	/**
	 * The private constructor keeps the class static-only.
	 */
	private YSDKApi()
	{
	}

	/**
	 * 获取联运SDK版本号
	 * 
	 * @return 联运SDK版本号
	 */
	public static String getVersion()
	{
		return YsdkCore.getInstance().getSdkVersion();
	}

	/**
	 * 获取联运SDK渠道ID
	 * 
	 * @return 联运SDK渠道ID
	 */
	public static String getChannelId()
	{
		return YsdkCore.getInstance().getChannelId();
	}

	/**
	 * 获取当前系统注册渠道
	 * 
	 * @return 当前系统注册渠道ID
	 */
	public static String getRegisterChannelId()
	{
		return UserApi.getInstance().getRegChannelId();
	}

	/**
	 * 获取对应平台应用的版本
	 * 
	 * @param ep
	 *            对应平台
	 * @return 应用版本号
	 */
	public static String getPlatformAppVersion(ePlatform ep)
	{
		return YsdkCore.getInstance().getPlatformVersion(ep);
	}

	/**
	 * <b>判断指定平台应用是否安装</b>
	 * 
	 * @param ep
	 *            对应平台
	 * @return true安装,false未安装
	 */
	public static boolean isPlatformInstalled(ePlatform ep)
	{
		return YsdkCore.getInstance().isPlatformInstalled(ep);
	}

	/**
	 * 判断activity是否为不同的Activity
	 */
	public static boolean isDifferentActivity(Activity activity)
	{
		return YsdkCore.getInstance().isAnotherActivityActive(activity);
	}

	/**
	 * 处理跳转回来Activity的Intent返回值
	 */
	public static void handleIntent(Intent intent)
	{
		// The intent goes to the core unchanged; unlike onActivityResult, no user-module call is
		// made here.
		YsdkCore.getInstance().handleIntent(intent);
	}

	/**
	 * 拉起要登录的平台，进行游戏登录操作(处理登录凭证)。
	 * 
	 * @param platform
	 *            对应平台{@link ePlatform}
	 */
	public static void login(ePlatform platform)
	{
		UserApi.getInstance().login(platform);
	}

	/**
	 * 使用对应的平台来查询，用户在该平台中的信息
	 * 
	 * @param platform
	 *            对应平台{@link ePlatform}
	 */
	public static void queryUserInfo(ePlatform platform)
	{
		UserApi.getInstance().queryUserInfo(platform);
	}

	public static void logout()
	{
		UserApi.getInstance().logout();
	}

	public static int getLoginRecord(UserLoginRet loginRet)
	{
		return UserApi.getInstance().getLoginRecord(loginRet);
	}

	/**
	 * getPfKey and getPf each read a field of the record returned by the argument-less
	 * getLoginRecord overload, so they depend on UserApi's current login state.
	 */
	public static String getPfKey()
	{
		return UserApi.getInstance().getLoginRecord().pf_key;
	}

	public static String getPf()
	{
		return UserApi.getInstance().getLoginRecord().pf;
	}

	public static void setUserListener(UserListener userListener)
	{
		UserApi.getInstance().setUserListener(userListener);
	}

	public static boolean switchUser(boolean isNeedAutoLogin)
	{
		return UserApi.getInstance().switchUser(isNeedAutoLogin);
	}

	/**
	 * 充值接口
	 */
	public static void recharge(String billno, String appmetadata,
			boolean isCanChange, byte[] reserv, String remark,
			PayListener callBack)
	{
		// All six arguments, including the callback, go to PayManager unchanged.
		PayManager.getInstance().recharge(billno, appmetadata, isCanChange,
				reserv, remark, callBack);
	}

	/**
	 * 设置BuglyListener监听
	 */
	public static void setBuglyListener(BuglyListener listener)
	{
		BuglyApi.getInstance().setBuglyListener(listener);
	}

	/**
	 * 统计接口：上报事件
	 * @param eventName	事件ID
	 * @param params 自定义的键值对参数
	 * @param isRealTime 
	 *            事件标识，true为实时，false为非实时
	 */
	public static void reportEvent(String eventName, HashMap params,
			boolean isRealTime)
	{
		// The HashMap is passed on as is, with no copy made here, so later changes by the caller
		// are not isolated from it.
		StatApi.getInstance().trackEvent(eventName, params, isRealTime);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The core handles the result first, then the user module, and both receive it whatever
		// the requestCode.
		YsdkCore.getInstance().onActivityResult(requestCode, resultCode, data);
		UserApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * onCreate, onStop, onPause, onResume and onDestroy each hand the activity to the YsdkCore
	 * method of the same name.
	 */
	public static void onCreate(Activity activity)
	{
		YsdkCore.getInstance().onCreate(activity);
	}
	
	public static void onRestart(Activity activity)
	{
		YsdkCore.getInstance().onStart(activity);
	}
	public static void onStop(Activity activity)
	{
		YsdkCore.getInstance().onStop(activity);
	}
	public static void onPause(Activity activity)
	{
		YsdkCore.getInstance().onPause(activity);
	}
	public static void onResume(Activity activity)
	{
		YsdkCore.getInstance().onResume(activity);
	}
	public static void onDestroy(Activity activity)
	{
		YsdkCore.getInstance().onDestroy(activity);
	}
}
