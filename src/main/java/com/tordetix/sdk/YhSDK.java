package com.tordetix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account.DeviceInfo;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.activity.FloatPersonalActivity;
import com.tordetix.sdk.activity.FloatWindowActivity;
import com.tordetix.sdk.bean.YhRoleInfo;
import com.tordetix.sdk.exception.YhSDKException;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.DialogHelper;

/**
 * 银汉SDK接口：初始化、登录、支付、退出、账号切换、角色上报，以及宿主 Activity 生命周期转发
 */
public class YhSDK {

	private static YhSDK instance = null;

	private YhCallbackListener<String> accountSwitchListener = null;

	/**
	 * 游戏的登录回调，切换账号成功后新账号的登录也交给它
	 */
	private YhCallbackListener<String> loginListener = null;

	/**
	 * 登录后显示在游戏页面上的浮标，点击展开浮标菜单
	 */
	private View toolBar = null;

	private View toolBarMenu = null;

	private static final String[] TOOL_BAR_ITEMS = { "用户中心", "绑定手机", "活动", "礼包", "游戏中心", "操作选项" };

	private static final String[] TOOL_BAR_PAGES = { FloatWindowActivity.GAME_SALE_FLOAT,
			FloatWindowActivity.GAME_GIFT_FlOAT, FloatWindowActivity.GAME_CENTER_FLOAT };

	private NSdkLogger logger = NSdkLogger.getInstance();

	private YhSDK() {
	}

	public static YhSDK getInstance() {
		if (instance == null) {
			instance = new YhSDK();
		}
		return instance;
	}

	/**
	 * 设置SDK模式（正式/调试），切换对应的服务器地址
	 */
	public void setSdkMode(Mode mode) {
		SdkConfig.mode = mode;
		SdkConfig.applyMode();
	}

	/**
	 * 初始化：保存应用信息和设备信息，回调 0 表示成功
	 */
	public void init(Activity activity, AppInfo appInfo, YhCallbackListener<String> listener) throws YhSDKException {
		if (activity == null || appInfo == null || listener == null) {
			throw new YhSDKException("初始化参数不能为空");
		}
		if (TextUtils.isEmpty(appInfo.appId) || TextUtils.isEmpty(appInfo.appKey)) {
			listener.callback(1, "appId或appKey为空");
			return;
		}
		SdkConfig.appInfo = appInfo;

		DeviceInfo device = new DeviceInfo();
		device.ip = NSdkTools.getDeviceIP(activity);
		device.mac = NSdkTools.getMacAddress(activity);
		String imei = NSdkTools.getDeviceImei(activity);
		device.imei = imei == null ? "" : imei;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		device.width = dm.widthPixels;
		device.height = dm.heightPixels;
		device.densityDpi = dm.densityDpi;
		SdkConfig.device = device;

		AccountManager.getInstance().context = activity;
		listener.callback(0, "初始化成功");
	}

	/**
	 * 打开账号登录页。回调：0 登录成功（数据为sid），201 登录失败，206 取消登录，300 新注册账号
	 */
	public void login(Activity activity, YhCallbackListener<String> listener) throws YhSDKException {
		if (activity == null || listener == null) {
			throw new YhSDKException("登录参数不能为空");
		}
		AccountManager manager = AccountManager.getInstance();
		manager.loginCallback = listener;
		manager.context = activity;
		this.loginListener = listener;
		openPage(activity, ActivityLayout.ACCOUNT_LOGIN_ACTIVITY);
	}

	/**
	 * 确认订单信息后进入支付页面。回调：500 成功，501 失败，502 取消，503 结果未知
	 */
	public void startTestPay(Activity activity, OrderInfo orderInfo, YhCallbackListener<String> listener) throws YhSDKException {
		if (activity == null || orderInfo == null || listener == null) {
			throw new YhSDKException("支付参数不能为空");
		}
		AccountManager.getInstance().resultCallback = listener;
		SdkConfig.orderInfo = orderInfo;
		DialogHelper.getInstance().showOrderConfirm(activity, orderInfo, listener);
	}

	/**
	 * 直接进入支付页面，回调同 startTestPay
	 */
	public void startPay(Activity activity, String cpOrderId, String uid, String goodsName, int price, String gameName,
			YhCallbackListener<String> listener) throws YhSDKException {
		if (activity == null || listener == null) {
			throw new YhSDKException("支付参数不能为空");
		}
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.cpOrderId = cpOrderId;
		orderInfo.uid = uid;
		orderInfo.goodsName = goodsName;
		orderInfo.price = price;
		orderInfo.gameName = gameName;
		AccountManager.getInstance().resultCallback = listener;
		SdkConfig.orderInfo = orderInfo;
		DebugHelper.getInstance().recordPayInfo(new StringBuilder().append("\ncpOrderId=").append(cpOrderId)
				.append("\nuid=").append(uid).append("\ngoodsName=").append(goodsName)
				.append("\nprice=").append(price).append("\ngameName=").append(gameName).append("\n"));
		Intent intent = new Intent(activity, YhSDKActivity.class);
		intent.putExtra("layoutId", ActivityLayout.PAY_ACTIVITY.toString());
		intent.putExtra("cpOrderId", cpOrderId);
		intent.putExtra("uid", uid);
		intent.putExtra("price", price + "");
		intent.putExtra("gameName", gameName);
		intent.putExtra("goodsName", goodsName);
		activity.startActivity(intent);
	}

	/**
	 * 退出确认框。回调：601 确认退出，602 取消
	 */
	public void exit(Activity activity, YhCallbackListener<String> listener) {
		DialogHelper.getInstance().showExitConfirm(activity, listener);
	}

	/**
	 * 账号切换监听。回调：204 切换成功（数据为新的sid），205 切换失败
	 */
	public void setAccountSwitchListener(Activity activity, YhCallbackListener<String> listener) {
		this.accountSwitchListener = listener;
	}

	public YhCallbackListener<String> getAccountSwitchListener() {
		return this.accountSwitchListener;
	}

	/**
	 * 注销当前账号并打开切换账号页面，结果交给账号切换监听；切换成功后新账号的登录交给游戏的登录回调
	 */
	public void accountSwitch(Activity activity) {
		logout();
		AccountManager manager = AccountManager.getInstance();
		final YhCallbackListener<String> switchListener = this.accountSwitchListener;
		final YhCallbackListener<String> gameLoginListener = this.loginListener;
		if (switchListener != null) {
			manager.loginCallback = new YhCallbackListener<String>() {
				@Override
				public void callback(int code, String data) {
					if (code == 0) {
						switchListener.callback(204, data);
						if (gameLoginListener != null) {
							gameLoginListener.callback(0, data);
						}
					} else {
						switchListener.callback(205, data);
					}
				}
			};
		}
		openPage(activity, ActivityLayout.SWITCH_ACCOUNT_ACTIVITY);
	}

	/**
	 * 登出：清除会话ID，隐藏浮标
	 */
	public void logout() {
		if (SdkConfig.device != null) {
			SdkConfig.device.sid = null;
		}
		if (toolBar != null) {
			toolBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 在游戏页面左侧显示浮标，点击展开浮标菜单
	 */
	public void showToolBar(Context context) {
		if (toolBar == null || toolBar.getContext() != context) {
			TextView view = new TextView(context);
			view.setText("银汉");
			view.setTextColor(Color.WHITE);
			view.setGravity(Gravity.CENTER);
			view.setPadding(20, 20, 20, 20);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.argb(160, 0, 0, 0));
			background.setCornerRadius(40f);
			view.setBackgroundDrawable(background);
			view.setOnClickListener(new ToolBarClickListener(context));
			LinearLayout menu = new LinearLayout(context);
			menu.setOrientation(LinearLayout.VERTICAL);
			menu.setBackgroundColor(Color.argb(160, 0, 0, 0));
			for (int i = 0; i < TOOL_BAR_ITEMS.length; i++) {
				TextView item = new TextView(context);
				item.setText(TOOL_BAR_ITEMS[i]);
				item.setTextColor(Color.WHITE);
				item.setPadding(20, 12, 20, 12);
				item.setOnClickListener(new ToolBarItemListener(context, i));
				menu.addView(item);
			}
			menu.setVisibility(View.GONE);
			LinearLayout bar = new LinearLayout(context);
			bar.setGravity(Gravity.CENTER_VERTICAL);
			bar.addView(view);
			bar.addView(menu);
			((Activity) context).addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
			toolBar = bar;
			toolBarMenu = menu;
		}
		toolBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 展开或收起浮标菜单
	 */
	void toggleToolBarMenu() {
		toolBarMenu.setVisibility(toolBarMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/**
	 * 浮标菜单项：0 用户中心，1 绑定手机，2 活动，3 礼包，4 游戏中心，5 操作选项
	 */
	void openToolBarItem(Context context, int item) {
		toolBarMenu.setVisibility(View.GONE);
		String session = "appId=" + SdkConfig.appInfo.appId + "&sid=" + SdkConfig.device.sid;
		Intent intent;
		if (item <= 1) {
			intent = new Intent(context, FloatPersonalActivity.class);
			intent.putExtra("mUrl", SdkConfig.authenticateUrl());
			intent.putExtra("paramStr", session);
			intent.putExtra("isBindPhone", item == 1);
		} else if (item <= 4) {
			String gameType = TOOL_BAR_PAGES[item - 2];
			intent = new Intent(context, FloatWindowActivity.class);
			intent.putExtra("gameType", gameType);
			intent.putExtra("mUrl", SdkConfig.floatPageUrl(gameType) + "?" + session);
		} else {
			DialogHelper.getInstance().showOperationMenu(context);
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * 角色信息上报：记录最近几次上报的参数，供操作菜单查看
	 */
	public void submitGameInfo(Activity activity, YhRoleInfo roleInfo) {
		StringBuilder info = new StringBuilder(256);
		info.append("\ndataType=" + roleInfo.dataType + "\n");
		info.append("roleId=" + roleInfo.roleId + "\n");
		info.append("uid=" + roleInfo.uid + "\n");
		info.append("roleLevel=" + roleInfo.roleLevel + "\n");
		info.append("roleName=" + roleInfo.roleName + "\n");
		info.append("zoneId=" + roleInfo.zoneId + "\n");
		info.append("zoneName=" + roleInfo.zoneName + "\n");
		info.append("roleCtime=" + roleInfo.roleCtime + "\n");
		info.append("roleLevelMtime=" + roleInfo.roleLevelMtime + "\n");
		DebugHelper.getInstance().recordRoleInfo(info);
	}

	// ------ 宿主 Activity 生命周期 ------

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		logger.debug("YhSDK onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
	}

	public void onBackPressed(Activity activity) {
		logger.debug("YhSDK onBackPressed");
	}

	/**
	 * 屏幕方向变化后更新屏幕尺寸
	 */
	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		if (SdkConfig.device != null) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			SdkConfig.device.width = dm.widthPixels;
			SdkConfig.device.height = dm.heightPixels;
		}
	}

	/**
	 * 游戏页面销毁时丢弃其上的浮标
	 */
	public void onSdkDestory(Activity activity) {
		if (toolBar != null && toolBar.getContext() == activity) {
			toolBar = null;
		}
	}

	public void onSdkNewIntent(Activity activity, Intent intent) {
		logger.debug("YhSDK onNewIntent");
	}

	/**
	 * 游戏页面不在前台时隐藏浮标
	 */
	public void onSdkPause(Activity activity) {
		if (toolBar != null) {
			toolBar.setVisibility(View.GONE);
		}
	}

	public void onSdkRestart(Activity activity) {
		logger.debug("YhSDK onRestart");
	}

	/**
	 * 回到游戏页面时，已登录则重新显示浮标
	 */
	public void onSdkResume(Activity activity) {
		if (toolBar != null && SdkConfig.device != null && SdkConfig.device.sid != null) {
			toolBar.setVisibility(View.VISIBLE);
		}
	}

	public void onSdkStop(Activity activity) {
		logger.debug("YhSDK onStop");
	}

	private void openPage(Activity activity, ActivityLayout layout) {
		Intent intent = new Intent(activity, YhSDKActivity.class);
		intent.putExtra("layoutId", layout.toString());
		activity.startActivity(intent);
	}
}
