/*
 * Acts as the single entry point a game calls to drive a plugged-in channel SDK. init loads the
 * channel config and creates the channel plugin. Only when the channel reports INIT_SUCCESS
 * through onInitCallback does initialized become true, which opens login, pay and account
 * switching. Login and account switching share loginPending, which is set when the channel call is
 * posted to the UI thread and cleared by the channel callbacks and by onStart and onResume. A
 * successful channel login is signed with MD5 and sent to the game's server on a separate thread,
 * and lifecycle calls reach LifecycleDispatcher only after initialization.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordetix.nsdk.apk.DialogHelper;
import com.tordetix.nsdk.apk.Downloader;
import com.tordetix.nsdk.bean.NSAppInfo;
import com.tordetix.nsdk.bean.NSLoginResult;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.channel.ApplicationLifecycle;
import com.tordetix.nsdk.channel.ExtComponent;
import com.tordetix.nsdk.channel.SdkChannel;
import com.tordetix.nsdk.exception.NSdkException;
import com.tordetix.nsdk.tool.ActivityHelper;
import com.tordetix.nsdk.tool.AsyncCheckTask;
import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;
import com.tordetix.nsdk.tool.FunctionRecorder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class NSdk {

	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static NSdk instance = null;

	/** 初始化状态，默认未初始化 **/
	private boolean initialized = false;

	/** 是否等待登陆中，默认false **/
	boolean loginPending = false;

	/** 生命周期协调者 **/
	private LifecycleDispatcher lifecycleDispatcher = null;

	/** SDK接口 **/
	SdkChannel channelSdk = null;

	/** 扩展SDK **/
	private ExtComponent extComponent = null;

	/** 配置类对象 **/
	ChannelConfig channelConfig = null;

	/** 初始化回调侦听器 **/
	private NSdkListener<String> initListener = null;

	/** 登陆回调侦听器 **/
	NSdkListener<NSLoginResult> loginListener = null;

	/** 支付回调侦听器 **/
	private NSdkListener<String> payListener = null;

	/** Android 日志类 **/
	NSdkLogger logger = null;

	/** 从plugin获取顶层类和插件结构 **/
	private PluginManager channelLoader = null;

	/** 切换账号回调侦听器 **/
	private NSdkListener<String> accountSwitchListener = null;

	/** 退出回调侦听器 **/
	private NSdkListener<Void> exitListener = null;

	/** 渠道封装的Appliication级别代理者 **/
	ApplicationLifecycle appProxy = null;

	/** 更新信息 **/
	NSUpdateInfo updateInfo;

	/**
	 * Only fetches the shared logging, channel config, plugin loading and lifecycle dispatch
	 * objects; no channel work happens until init.
	 */
	private NSdk() {

		logger = NSdkLogger.getInstance();

		channelConfig = ChannelConfig.getInstance();

		channelLoader = PluginManager.getInstance();

		lifecycleDispatcher = LifecycleDispatcher.getInstance();

	}

	/**
	 * nsdk登录入口，会根据渠道sid,uid登录账号
	 *
	 */
	private void doNsdkLogin(int code, NSLoginResult data, SDKState state) {

		// A success code with no result still ends as LOGIN_FAILURE, so the listener gets a
		// callback instead of waiting for a server login that never starts.
		if (data == null) {
			logger.warn("doNsdkLogin failed:NSLoginResult can not be null ");

			NSLoginResult reLoginResult = new NSLoginResult(null, null, "登陆失败", false);

			loginListener.callback(NSdkStatusCode.LOGIN_FAILURE, reLoginResult);
			return;
		}

		logger.logInfo("Nsdk logined callback thread is :" + Thread.currentThread().getName());

		// new Handler() binds to the calling thread's Looper, so this method needs a thread with a
		// Looper; the handler is then passed to the request thread.
		Handler handler = new Handler();

		StringBuilder sb = new StringBuilder(512);

		JSONObject jsonObject = new JSONObject();

		try {
			// The signature input is uid|sid|appId|channel|appKey. For example, uid 42, sid abc,
			// appId 7, channel 3@1@7 and appKey k give 42|abc|7|3@1@7|k; the appKey goes into the
			// hash but not into the JSON.
			sb.append(data.uid).append("|");
			sb.append(data.sid).append("|");
			sb.append(C.appinfo.appId).append("|");
			sb.append(getChannel()).append("|");
			sb.append(C.appinfo.appKey);

			// getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
			// uids are hashed as UTF-8 bytes.
			String sign = Md5Util.md5Hex(sb.toString().getBytes());

			jsonObject.put("gameId", C.appinfo.appId);
			jsonObject.put("userId", data.uid);
			jsonObject.put("channel", getChannel());
			jsonObject.put("sid", data.sid);
			jsonObject.put("sign", sign);

		} catch (JSONException e) {
			NSdkLogger.getInstance().error("doNsdkLogin-->转换签名Json异常：", e);

			NSLoginResult reloginResult = new NSLoginResult(null, null, "登陆失败", false);

			loginListener.callback(NSdkStatusCode.LOGIN_FAILURE, reloginResult);

			return;
		}

		// The request runs on its own thread, so this method returns before the game server
		// answers and reports nothing on success itself.
		new LoginRequestThread(this,jsonObject, handler).start();

	}

	/**
	 * 获取NSdk的全局实例
	 */
	public static NSdk getInstance() {

		if (instance == null) {
			instance = new NSdk();
		}

		return instance;
	}

	/**
	 * 切换账号接口，由回调侦听器返回新的sid,uid进行游戏服务器登陆 <br/>
	 * 在回调侦听器参数state为SDKState.INIT_SUCCESS调用时间点之后，通过nsdk
	 * login接口调用
	 */
	public void accountSwitch(Activity activity) {

		logger.logInfo("接入NSDK切换账号接口|accountSwitch");

		// Calls made before onInitCallback has reported INIT_SUCCESS are dropped with only a log
		// line, not queued for later.
		if (!initialized) {
			logger.logInfo("接入NSDK登录接口-未初始化。");
			return;
		}

		// While loginPending is set, a second switch or login is not posted; if channelSdk is null
		// the flag is left untouched.
		if (channelSdk != null && !loginPending) {

			loginPending = true;

			activity.runOnUiThread(new AccountSwitchRunnable(this,activity));
		}

		// 登录超时侦听
		new Handler().postDelayed(new ClearLoadingFlagRunnable(this), 1000);

	}

	/**
	 * 退出游戏
	 *
	 * @throws NSdkException
	 */
	public void exit(final Activity activity, NSdkListener<Void> exitListener) throws NSdkException {

		logger.logInfo("准备退出|exit");

		// Both arguments are checked before the listener is stored, so a call that throws leaves
		// any earlier exit listener in place.
		if (activity == null) {
			throw new NSdkException("当前上下文不能为空");
		}

		if (exitListener == null) {
			throw new NSdkException("退出回调侦听器不能为空");
		}

		this.exitListener = exitListener;

		activity.runOnUiThread(new ExitRunnable(this,activity));

	}

	public String getAppId() {

		// Returns the empty string only when channelConfig is null; otherwise it may return null
		// if the config has no appid entry.
		String appId = "";

		if (channelConfig != null) {

			// Once initialized, the app id reported by the channel's extension component wins over
			// the config's appid. The initialized check guards the channelSdk dereference, since
			// channelSdk is assigned in init.
			if (initialized && channelSdk.getNSExtComponent() != null && channelSdk.getNSExtComponent().getCurrentAppId() != null) {

				appId = channelSdk.getNSExtComponent().getCurrentAppId();
			} else {
				appId = channelConfig.configMap.get("appid");
			}

		}

		return appId;
	}

	/**
	 * 获取渠道号
	 */
	public String getChannel() {

		String channel = "";

		if (channelConfig != null) {

			StringBuilder sb = new StringBuilder();
			// Builds channelId@subChannelId@appId; for example, channel 3, sub-channel 1 and app
			// id 7 give 3@1@7. A missing config appid appends the text null.
			sb.append(channelConfig.channelId).append("@");
			sb.append(channelConfig.subChannelId).append("@");
			if (initialized && channelSdk.getNSExtComponent() != null && channelSdk.getNSExtComponent().getCurrentAppId() != null) {

				sb.append(channelSdk.getNSExtComponent().getCurrentAppId());
			} else {
				sb.append(channelConfig.configMap.get("appid"));
			}

			channel = sb.toString();
		}

		return channel;
	}

	/**
	 * 获取渠道编号
	 */
	public String getChannelId() {

		String channelId = "";

		if (channelConfig != null) {
			channelId = channelConfig.channelId;
		}

		return channelId;
	}

	/**
	 * 获取SDK版本号
	 */
	public String getSdkVersion() {

		return C.sdkversion;
	}

	/**
	 * 获取渠道子渠道号
	 */
	public String getSubChannelId() {

		String subChannelId = "";

		if (channelConfig != null) {
			subChannelId = channelConfig.subChannelId;
		}

		return subChannelId;
	}

	/**
	 * 隐藏工具栏界面
	 */
	public void hideToolBar(Activity activity) {

		logger.logInfo("隐藏浮标");

		if(channelSdk != null){
			channelSdk.hideToolBar(activity);
		}
	}

	/**
	 * sdk初始化<br>
	 * 执行结果在回调侦听器中进行参数返回，用于处理sdk的初始化业务逻辑
	 *
	 * @throws NSdkException
	 */
	public void init(Activity activity, NSAppInfo appinfo, NSdkListener<String> initListener) throws NSdkException {

		FunctionRecorder.init(activity);

		logger.logInfo("接入NSDK初始化接口|init");

		if (activity == null) {
			throw new NSdkException("传入activity 参数为空");
		}

		if (appinfo == null) {
			throw new NSdkException("配置信息为空");
		}

		if (initListener == null) {
			throw new NSdkException("回调侦听器为空");
		}

		// The listener is stored before the early return, so a repeated init is answered through
		// the newly passed listener.
		this.initListener = initListener;

		// After success, a second init only replays INIT_SUCCESS; the config and plugin are not
		// reloaded.
		if (initialized) {
			this.initListener.callback(NSdkStatusCode.INIT_SUCCESS, "初始化成功");
			return;
		}

		// Stored first because doNsdkLogin and checkUpdate later read appId and appKey from this
		// app info.
		C.appinfo = appinfo;

		try {
			channelConfig.init(activity);

			// If an earlier init created the plugin and then failed, the next call reuses that
			// plugin instead of creating another.
			if (channelSdk == null) {
				channelSdk = (SdkChannel) channelLoader.createPlugin(PluginType.sdk.toString().toLowerCase(Locale.getDefault()));
			}

			// 生命周期协调者初始化
			lifecycleDispatcher.initPlugin();

			// Success is not recorded here; initialized becomes true only when the channel reports
			// INIT_SUCCESS to onInitCallback.
			activity.runOnUiThread(new InitRunnable(this,activity));

		} catch (Exception e) {

			// Any exception from config loading, plugin creation or dispatcher setup is reported
			// as INIT_FAILURE through the listener rather than thrown.
			initialized = false;

			logger.info("加载配置文件异常：", e);

			initListener.callback(NSdkStatusCode.INIT_FAILURE, "初始化失败");
		}

	}

	/**
	 * Loads the channel config itself so getChannelId has a value; a config failure is only
	 * printed and the method carries on.
	 */
	public boolean lancherOnCreate(Activity activity) {

		try {
			channelConfig.init(activity);
		} catch (NSdkException e) {
			e.printStackTrace();
		}

		boolean continueExec = true;

		// Channel-specific handling applies only when the configured channel id equals
		// ActivityHelper.appId. In that case the result of claimActivity is returned; otherwise
		// the result is true.
		if (ActivityHelper.appId.equals(getChannelId())) {
			logger.logInfo("lancherOnCreate is called");
			continueExec = ActivityHelper.claimActivity(activity);
		}

		return continueExec;
	}

	/**
	 * Uses the same config loading and channel id check as lancherOnCreate, passing the new intent
	 * to ActivityHelper when they match.
	 */
	public void lancherOnNewIntent(Activity activity, Intent newIntent) {

		try {
			channelConfig.init(activity);
		} catch (NSdkException e) {
			e.printStackTrace();
		}

		if (ActivityHelper.appId.equals(getChannelId())) {
			logger.logInfo("lancherOnNewIntent is called");
			ActivityHelper.handleIntent(activity, newIntent);
		}

	}

	/**
	 * 登录接口 在回调侦听器参数state为SDKState.INIT_SUCCESS调用时间点之后，通过该接口调用
	 * 
	 * @throws NSdkException
	 */
	public void login(Activity activity, NSdkListener<NSLoginResult> loginListener) throws NSdkException {

		logger.logInfo("接入NSDK登录接口|login");

		// Before initialization this returns with no callback; after that, null arguments throw.
		if (!initialized) {
			logger.logInfo("接入NSDK登录接口-未初始化。");
			return;
		}

		if (activity == null) {
			throw new NSdkException("传入activity 参数为空");
		}

		if (loginListener == null) {
			throw new NSdkException("回调侦听器不能为空");
		}

		// 自动检查更新
		if (NSdkTools.isNetworkAvailable(activity)) {
			// Every login also starts an update check. Without a network, only an error dialog is
			// shown and the login still goes ahead.
			checkUpdate(activity);
		} else {
			DialogHelper.getInstance().showNetworkError(activity);
		}


		// Assigned even while a login is pending, so the most recent listener receives the pending
		// login's result.
		this.loginListener = loginListener;

		// Skipped while loginPending is set, so repeated calls during an outstanding login post no
		// second channel login.
		if (channelSdk != null && !loginPending) {

			loginPending = true;

			activity.runOnUiThread(new LoginRunnable(this,activity));
		}

		// 登录超时侦听
		new Handler().postDelayed(new ResetLoadingFlagRunnable(this), 1000);

	}

	/**
	 * 注销登录
	 */
	@Deprecated
	public void logout(Activity activity) {

		logger.logInfo("准备退出|logout");

		if (channelSdk != null) {
			channelSdk.logout(activity);
		}
	}

	/**
	 * 创建Application代理实例，交由渠道使用处理其声明周期业务逻辑
	 */
	void newApplication(Application application) {

		// Looks up the proxy class name; when it is empty, appProxy stays null and the
		// NSdkApplication forwarders do nothing.
		if (appProxy == null) {

			String appProxyClassName = NSdkTools.getMetaData(application, C.APP_META_DATA_NAME);

			if (TextUtils.isEmpty(appProxyClassName)) {
				return;
			}

			try {
				// Class.newInstance needs a public no-argument constructor. A load or construction
				// failure is logged and leaves appProxy null, but an exception from setConfig is
				// logged after appProxy is already set.
				appProxy = (ApplicationLifecycle) Class.forName(appProxyClassName).newInstance();

				// 注入渠道参数
				appProxy.setConfig(ChannelConfig.getInstance().configMap);
			} catch (ClassNotFoundException e) {
				logger.info("The class named " + appProxyClassName + " is not found:", e);
			} catch (InstantiationException e) {
				logger.info(appProxyClassName + "no such a constructor():", e);
			} catch (Exception e) {
				logger.info("new application instance exception:", e);
			}

		}
	}

	/**
	 * Requires channelSdk, which init creates; NSdkExt captures this result once, when it is first
	 * built.
	 */
	ExtComponent newNSExtComp() {
		return channelSdk.getNSExtComponent();
	}

	public void onAccountSwitchCallBack(int code, String data) {

		logger.logInfo("[AccountSwitch] code is " + code + " and the message is " + data);

		// Clearing the flag here lets the next accountSwitch or login be posted.
		loginPending = false;

		if (accountSwitchListener != null) {
			accountSwitchListener.callback(code, data);
		}

	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

		logger.logInfo("=====onActivityResult=====");

		// Lifecycle events that arrive before initialization are logged and discarded, not
		// replayed later; the other forwarders below follow the same rule.
		if (initialized) {
			lifecycleDispatcher.dispatchActivityResult(activity, requestCode, resultCode, data);
		}
	}

	/**
	 * 在已注册的监听器中，顺序调用每个监听器的方法一遍 <br/>
	 * 由SDK发现Back操作之后，判断执行
	 * 
	 */
	@Deprecated
	public void onBackPressed(Activity activity) {

		logger.logInfo("=====onBackPressed=====");

		if (initialized) {

			lifecycleDispatcher.dispatchBackPressed(activity);

		}

	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {

		logger.logInfo("=====onConfigurationChanged=====");

		if (initialized) {
			lifecycleDispatcher.dispatchConfigurationChanged(activity, newConfig);
		}
	}

	public void onDestroy(Activity activity) {

		logger.logInfo("=====onDestroy=====");

		if (initialized) {

			lifecycleDispatcher.dispatchDestroy(activity);
		}
	}

	public void onExitCallBack(int code, Void data) {
		logger.logInfo("[exit] code is " + code + " and the message is " + data);

		if (exitListener != null) {
			exitListener.callback(code, data);
		}
	}

	public void onInitCallback(int code, String message, SDKState state) {
		logger.logInfo("[init] state:" + state + ", code:" + code + ", response:" + message);

		// Only INIT_SUCCESS sets initialized; a failure code leaves the flag as it was, and the
		// listener hears every code.
		if (code == NSdkStatusCode.INIT_SUCCESS) {
			initialized = true;
		}

		// Relies on init having stored initListener before the channel reports back.
		initListener.callback(code, message);
	}

	/**
	 * 渠道登陆接口回调，登录成功时进行nsdk登录，否则直接返回结果
	 */
	public void onLoginCallback(int code, NSLoginResult data, SDKState state) {

		// state is dereferenced, so the channel must pass a non-null state; the data fields are
		// read null-safely.
		logger.logInfo(String.format("[login] state:%s, code:%s, sid:%s, uid:%s, msg:%s", state.toString(), code,
				data == null ? null : data.sid, data == null ? null : data.uid, data == null ? null : data.msg));

		// Cleared before the listener check, so a later login can be posted even when no listener
		// was set.
		loginPending = false;

		if (loginListener != null) {

			// A success is not passed on here: doNsdkLogin either reports LOGIN_FAILURE or hands
			// off to the request thread. All other codes go to the listener unchanged.
			if (code == NSdkStatusCode.LOGIN_SUCCESS) {

				doNsdkLogin(code, data, state);

			} else {
				loginListener.callback(code, data);
			}
		}
	}

	/**
	 * 在已注册的监听器中，顺序调用每个监听器的方法一遍
	 */
	public void onNewIntent(Activity activity, Intent newIntent) {

		logger.logInfo("=====onNewIntent=====");

		if (initialized) {

			lifecycleDispatcher.dispatchNewIntent(activity, newIntent);

		}

	}

	public void onPause(Activity activity) {

		logger.logInfo("=====onPause=====");

		if (initialized) {

			lifecycleDispatcher.dispatchPause(activity);

		}

	}

	public void onPayCallback(int code, String data) {

		logger.logInfo("[pay] code is " + code + " and the message is " + data);

		if (payListener != null) {
			payListener.callback(code, data);
		}
	}

	public void onRestart(Activity activity) {

		logger.logInfo("=====onRestart=====");

		if (initialized) {
			lifecycleDispatcher.dispatchRestart(activity);
		}
	}

	public void onResume(Activity activity) {

		logger.logInfo("=====onResume=====");
        // Cleared even before initialization, so a login whose callback never arrived no longer
        // blocks the next one after the activity comes back.
        loginPending = false;

		if (initialized) {
			lifecycleDispatcher.dispatchResume(activity);
		}

		// Called on every resume, paired with dismissProgressDialog in onStop, whether or not the
		// SDK is initialized.
		Downloader.resumeProgressDialog();
	}

	public void onStart(Activity activity) {

		logger.logInfo("=====onStart=====");
		loginPending = false;

		if (initialized) {

			lifecycleDispatcher.dispatchStart(activity);

		}
	}

	public void onStop(Activity activity) {

		logger.logInfo("=====onStop=====");

		if (initialized) {
			lifecycleDispatcher.dispatchStop(activity);
		}

		Downloader.dismissProgressDialog();

	}

	/**
	 * 支付接口
	 *
	 * @throws NSdkException
	 */
	public void pay(Activity activity, NSPayInfo payInfo, NSdkListener<String> payListener) throws NSdkException {

		logger.logInfo("开始支付|pay");

		// Before initialization the call returns with no callback and no exception.
		if (!initialized) {
			logger.logInfo("开始支付-未初始化。");
			return;
		}

		if (activity == null) {
			throw new NSdkException("传入activity 参数为空");
		}

		if (payInfo == null) {
			throw new NSdkException("支付信息不能为空");
		}

		// Fields are checked in a fixed order and only the first failing one is toasted; the call
		// then returns without a callback or exception.
		if (TextUtils.isEmpty(payInfo.gameName)) {
			Toast.makeText(activity, "gameName不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.productId)) {
			Toast.makeText(activity, "productId不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.productName)) {
			Toast.makeText(activity, "productName不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.productDesc)) {
			Toast.makeText(activity, "productDesc不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.uid)) {
			Toast.makeText(activity, "uid不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.roleId)) {
			Toast.makeText(activity, "roleId不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(payInfo.roleName)) {
			Toast.makeText(activity, "roleName不能为空", Toast.LENGTH_SHORT).show();
		} else if (payInfo.price <= 0) {
			Toast.makeText(activity, "price传值不能为0", Toast.LENGTH_SHORT).show();
		} else if (payInfo.ratio <= 0) {
			Toast.makeText(activity, "ratio传值不能为0", Toast.LENGTH_SHORT).show();
		} else if (payInfo.buyNum <= 0) {
			Toast.makeText(activity, "buyNum传值不能为0", Toast.LENGTH_SHORT).show();
		} else if (payInfo.coinNum <= 0) {
			Toast.makeText(activity, "coinNum传值不能为0", Toast.LENGTH_SHORT).show();
		} else if (payInfo.serverId <= 0) {
			Toast.makeText(activity, "serverId传值不能为0", Toast.LENGTH_SHORT).show();
		} else if (payInfo.roleLevel < 0) {
			Toast.makeText(activity, "roleLevel传值不能为0", Toast.LENGTH_SHORT).show();
		} else {

			// The listener is checked only after the fields pass, so invalid pay info with a null
			// listener shows a toast instead of throwing.
			if (payListener == null) {
				throw new NSdkException("支付回调侦听为空");
			}

			// A new pay replaces the earlier listener, so only the latest pay receives
			// onPayCallback results.
			this.payListener = payListener;

			if (channelSdk != null) {

				activity.runOnUiThread(new PayRunnable(this,activity,payInfo));
			}
		}

	}

	/**
	 * 展示平台
	 */
	public void platform(Activity activity) {

		if (channelSdk != null) {
			channelSdk.platform(activity);
		}
	}

	public void setAccountSwitchListener(NSdkListener<String> accountSwitchListener) {

		logger.logInfo("设置NSDK切换账号监听|setAccountSwitchListener");

		this.accountSwitchListener = accountSwitchListener;
	}

	/**
	 * 显示工具栏界面
	 */
	public void showToolBar(Activity activity) {

		logger.logInfo("显示浮标");

		if(channelSdk != null){
			channelSdk.showToolBar(activity);
		}

	}


	/**
	 * 提交游戏角色信息，uid中"_"之前的前缀会被去掉
	 */
	public void submitGameInfo(Activity activity, NSRoleInfo roleInfo){

		logger.logInfo("提交游戏信息:" + roleInfo.toJson() + "|submitGameInfo");

		if(TextUtils.isEmpty(roleInfo.uid)){
			Toast.makeText(activity, "uid传值不能为空", Toast.LENGTH_SHORT).show();
		} else {

			// Drops everything up to and including the first underscore, changing the caller's
			// roleInfo in place. For example, 12_3456 becomes 3456, and a uid without an
			// underscore is kept as is.
			int index = roleInfo.uid.indexOf("_");
			if (index >= 0) {
				roleInfo.uid = roleInfo.uid.substring(index + 1);
			}
			// Fetched on every call and requires channelSdk from init; when the channel offers no
			// extension component, nothing is submitted.
			extComponent = channelSdk.getNSExtComponent();
			if (extComponent != null) {
				extComponent.submitLoginGameRole(activity, roleInfo);
			}
		}
	}

	/**
	 * 检测更新接口
	 */
	public void checkUpdate(Activity activity) {
		AsyncCheckTask updater = new UpdateCheckCallback(this,activity, C.getUpdate(), activity);

		JSONObject jsonObject = new JSONObject();
		StringBuilder sb = new StringBuilder(512);

		try {
			// The signature input is
			// appId|channelId|subChannelId|packageName|versionCode|versionName|imei|appKey, the
			// same values sent in the JSON plus the appKey, which is not sent. It requires the app
			// info stored by init; login only calls this after init.
			sb.append(C.appinfo.appId).append("|");

			sb.append(channelConfig.channelId).append("|");

			sb.append(channelConfig.subChannelId).append("|");

			sb.append(activity.getPackageName()).append("|");

			sb.append(NSdkTools.getVerCode(activity)).append("|");

			sb.append(NSdkTools.getVerName(activity)).append("|");

			sb.append(NSdkTools.getDeviceImei(activity)).append("|");

			sb.append(C.appinfo.appKey);

			String sign = Md5Util.md5Hex(sb.toString().getBytes());

			jsonObject.put("gameId", C.appinfo.appId);
			jsonObject.put("channelId", channelConfig.channelId);
			jsonObject.put("subChannel", channelConfig.subChannelId);
			jsonObject.put("packageName", activity.getPackageName());
			jsonObject.put("versionCode", NSdkTools.getVerCode(activity));
			jsonObject.put("versionName", NSdkTools.getVerName(activity));
			jsonObject.put("imei", NSdkTools.getDeviceImei(activity));
			jsonObject.put("sign", sign);

		} catch (JSONException e) {
			NSdkLogger.getInstance().error("checkUpdate-->转换签名Json异常：", e);
			return;
		}

		// The JSON text is the task's single argument; a JSON error above returns before any
		// request is made.
		updater.execute(jsonObject.toString());
	}

}
