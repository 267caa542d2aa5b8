/*
 * Coordinates login across the QQ and WX platform modules and reports results to the game. init
 * gives each platform module a listener and picks the starting platform from their stored records.
 * Platform callbacks convert flags, track currentPlatform, and start or cancel the auto-login
 * task. They then post results to a handler on a core looper, which calls the game's listener or,
 * when none is set, the native bridge. Wakeup intents set wakeupPlatform and loginType, which
 * onResume then acts on; init must run before any result is sent, since it creates the handler.
 */
package com.tencent.ysdk.module.user.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.task.TaskExecutor;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.user.IUserModule;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserNativeListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.qq.QQUserModule;
import com.tencent.ysdk.module.user.impl.wx.WXUserModule;

import java.util.ArrayList;

public class UserModule extends BaseModule implements IUserModule {
	public static final String LOG_TAG = "UserModule";
	/**
	 * Game listener; while null, every notification falls back to UserNativeListener.
	 */
	private UserListener userListener = null;
	private Handler handler = null;
	/**
	 * Platform of the last known login. It is set by init, by successful platform callbacks and by
	 * every non-null dispatched result, and logout resets it to None.
	 */
	private ePlatform currentPlatform = ePlatform.None;
	/**
	 * Platform of the last parsed wakeup intent, read by computeLoginFlag and relaunchWxLogin.
	 */
	private ePlatform wakeupPlatform = ePlatform.None;
	/**
	 * Action for the next onResume, set by handleIntent. It starts as User_NeedLogin, so the first
	 * resume does nothing, and onResume and switchUser reset it to User_LocalLogin.
	 */
	private int loginType = eFlag.User_NeedLogin;

	public UserModule() {
		this.moduleName = "user";
	}

	// 转换为返回给游戏的flag
	private int convertQqFlag(int flag) {
		// Both QQ token-expiry codes fold into User_LocalTokenInvalid and the listed outcomes pass
		// through unchanged. Any other code becomes User_QQ_LoginFail; e.g.
		// User_QQ_PayTokenExpired returns User_LocalTokenInvalid.
		switch (flag) {
			case eFlag.User_LocalTokenInvalid:
			case eFlag.User_QQ_AccessTokenExpired:
			case eFlag.User_QQ_PayTokenExpired:
				flag = eFlag.User_LocalTokenInvalid;
				break;
			case eFlag.Succ:
			case eFlag.User_QQ_UserCancel:
			case eFlag.User_QQ_NotInstall:
			case eFlag.User_QQ_NotSupportApi:
			case eFlag.User_NotInWhiteList:
				// 以上完好保留
				break;
			default:
				flag = eFlag.User_QQ_LoginFail;
				break;
		}
		return flag;
	}

	// 转换为返回给游戏的flag
	private int convertWxFlag(int flag) {
		// A refreshed or expired WX access token is reported as Succ, matching the codes
		// WxLoginListener treats as logged in. Only an expired refresh token becomes
		// User_LocalTokenInvalid, and unknown codes become User_WX_LoginFail.
		switch (flag) {
			case eFlag.User_LocalTokenInvalid:
			case eFlag.User_WX_RefreshTokenExpired:
				flag = eFlag.User_LocalTokenInvalid;
				break;
			case eFlag.Succ:
			case eFlag.User_WX_RefreshTokenSucc:
			case eFlag.User_WX_AccessTokenExpired:
				flag = eFlag.Succ;
				break;
			case eFlag.User_WX_NotInstall:
			case eFlag.User_WX_NotSupportApi:
			case eFlag.User_WX_UserCancel:
			case eFlag.User_WX_UserDeny:
			case eFlag.User_NotInWhiteList:
				// 以上完好保留
				break;
			default:
				flag = eFlag.User_WX_LoginFail;
				break;
		}
		return flag;
	}

	@Override
	public void init() {
		super.init();
		Logger.debug(LOG_TAG, "UserModule init start");
		// The handler is bound to the core looper numbered 0, so game notifications run on that
		// looper's thread rather than the caller's.
		Looper looper = YsdkCore.getInstance().getLooper(0);
		this.handler = new UserMessageHandler(looper);

		// Platform results reach the game only through these listeners, which convert the flags
		// and then call dispatchLogin.
		QQUserModule.getInstance().setUserListener(new QqLoginListener());

		WXUserModule.getInstance().setUserListener(new WxLoginListener());

		// A record counts as valid when ret is 0. If only one platform is valid it becomes
		// current; if both are, the larger update_timestamp wins, with ties going to WX. If
		// neither is valid, currentPlatform stays None.
		UserLoginRet qqLocalLoginRet = QQUserModule.getInstance().getLocalLoginRet();
		UserLoginRet wxLocalLoginRet = WXUserModule.getInstance().getLocalLoginRet();

		if (qqLocalLoginRet.ret == 0 && wxLocalLoginRet.ret != 0) {
			this.currentPlatform = ePlatform.QQ;
		}
		else if (qqLocalLoginRet.ret != 0 && wxLocalLoginRet.ret == 0) {
			this.currentPlatform = ePlatform.WX;
		}
		else if (qqLocalLoginRet.ret == 0 && wxLocalLoginRet.ret == 0) {
			if (qqLocalLoginRet.update_timestamp > wxLocalLoginRet.update_timestamp) {
				this.currentPlatform = ePlatform.QQ;
			}
			else {
				this.currentPlatform = ePlatform.WX;
			}
		}

		Logger.debug(LOG_TAG, "UserModule init end");
	}

	/**
	 * Only intents whose key_action extra equals "action_login" are forwarded, and only to the QQ
	 * module; null intents and other actions are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		Logger.logIntent(LOG_TAG, intent);
		if (intent != null && "action_login".equals(intent.getStringExtra("key_action"))) {
			QQUserModule.getInstance().handleActivityResult(requestCode, responseCode, intent);
		}
	}

	@Override
	public void onPause(Activity activity) {

	}

	/**
	 * With User_UrlLogin it logs in from the WX launch record. With User_LocalLogin it logs in the
	 * current platform again only if no pause time is recorded (0) or more than 60 seconds have
	 * passed; e.g. pause at 1000 and resume at 1061 triggers it. curTime is in seconds. Afterwards
	 * loginType goes back to User_LocalLogin, so later resumes only do this time check.
	 */
	@Override
	public void onResume(Activity activity) {
		Logger.debug(LOG_TAG, "onResume:" + this.loginType);
		long curTime = System.currentTimeMillis() / 1000;
		long timestamp = YsdkCore.getInstance().getLastPauseTime();

		switch (this.loginType) {
			case eFlag.User_UrlLogin:
				relaunchWxLogin();
				break;
			case eFlag.User_LocalLogin:
				if (timestamp == 0 || curTime - timestamp > 60) {
					loginCurrentPlatform(false);
				}
				break;
			default:
				break;
		}

		this.loginType = eFlag.User_LocalLogin;
	}

	@Override
	public void handleIntent(Intent intent) {
		Logger.debug(LOG_TAG, "handleIntent");
		Logger.logIntent(LOG_TAG, intent);
		if (intent != null && intent.getExtras() != null) {
			// QQ is asked first and WX only when QQ returns null, so each intent yields at most
			// one wakeup result.
			WakeupRet ret = QQUserModule.getInstance().parseWakeupIntent(intent);
			if(ret == null){
			    ret = WXUserModule.getInstance().parseWakeupIntent(intent);
			}

			if (ret != null) {
				this.wakeupPlatform = ePlatform.getEnum(ret.platform);
				int loginType;
				// A platform flag that is already User_LocalLogin or User_UrlLogin is kept. Any
				// other flag is replaced by computeLoginFlag, which relies on wakeupPlatform being
				// set just above.
				if (eFlag.User_LocalLogin == ret.flag || eFlag.User_UrlLogin == ret.flag) {
					loginType = ret.flag;
				}
				else {
					loginType = computeLoginFlag();
					ret.flag = loginType;
				}
				sendWakeup(ret);
				this.loginType = loginType;
				Logger.debug(LOG_TAG, "mWakeUpLoginType:" + this.loginType);
			}
			else {
				Logger.error(LOG_TAG, "handleIntent ret is null");
			}
		}
	}

	/**
	 * None logs in the current platform again with isAutoLogin false; values other than None, QQ
	 * and WX do nothing.
	 */
	@Override
	public void login(ePlatform platform) {
		if (platform == ePlatform.None) {
			loginCurrentPlatform(false);
		}
		else if (platform == ePlatform.QQ) {
			QQUserModule.getInstance().login();
		}
		else if (platform == ePlatform.WX) {
			WXUserModule.getInstance().login();
		}
	}

	@Override
	public void setUserListener(UserListener userListener) {
		Logger.debug("YSDK_DOCTOR", "OK-setUserListener");
		this.userListener = userListener;
	}

	/**
	 * A null result is replaced by an error result (ret 1, flag Error) and leaves currentPlatform
	 * unchanged; otherwise currentPlatform takes the result's platform. The game is told later
	 * through the handler (message 1), while inner listeners are called right here on the caller's
	 * thread with the same object.
	 */
	private void dispatchLogin(UserLoginRet ret) {
		if (ret == null) {
			ret = new UserLoginRet();
			ret.ret = 1;
			ret.flag = eFlag.Error;
			ret.msg = "notify game login ret is null";
		}
		else {
			this.currentPlatform = ePlatform.getEnum(ret.platform);
		}

		Message msg = new Message();
		msg.what = 1;
		msg.obj = ret;
		// The handler is created in init, so dispatching requires init to have run.
		this.handler.sendMessage(msg);

		ArrayList<UserInnerListener> innerListeners = UserApi.getInnerListener();
		if (innerListeners != null && innerListeners.size() > 0) {
			for (UserInnerListener l : innerListeners) {
				l.onLogin(ret);
			}
		}
	}

	/**
	 * Runs on the handler's looper. If no game listener is set, the native bridge is tried; an
	 * UnsatisfiedLinkError there means no native implementation is linked, and it is only logged,
	 * so the result reaches no one.
	 */
	private void notifyLogin(UserLoginRet ret) {
		Logger.debug(LOG_TAG, "notifyLoginAsync: " + ret.toString());
		Logger.debug("YSDK_DOCTOR", "OK-notifyGameLoginAsync");
		if (this.userListener != null) {
			this.userListener.OnLoginNotify(ret);
			Logger.debug(LOG_TAG, "mUserListener.OnLoginNotify");
		}
		else {
			try {
				UserNativeListener.OnLoginNotify(ret);
				Logger.debug(LOG_TAG, "UserNativeListener.OnLoginNotify");
			}
			catch (UnsatisfiedLinkError e) {
				Logger.error("YSDK_DOCTOR", "ERROR-UserListener not set");
			}
		}
	}

	/**
	 * Queued as message 3; handleMessage passes it to notifyRelation.
	 */
	private void sendRelation(UserRelationRet ret) {
		Message msg = new Message();
		msg.what = 3;
		msg.obj = ret;
		this.handler.sendMessage(msg);
	}

	/**
	 * Same listener-or-native fallback as notifyLogin, for relation results.
	 */
	private void notifyRelation(UserRelationRet ret) {
		Logger.debug("YSDK_DOCTOR", "OK-notifyGameRelationAsync");
		if (this.userListener != null) {
			this.userListener.OnRelationNotify(ret);
			Logger.debug(LOG_TAG, "mUserListener.OnRelationNotify");
		}
		else {
			try {
				UserNativeListener.OnRelationNotify(ret);
				Logger.debug(LOG_TAG, "UserNativeListener.OnRelationNotify");
			}
			catch (UnsatisfiedLinkError e) {
				Logger.error("YSDK_DOCTOR", "ERROR-UserListener not set");
			}
		}
	}

	/**
	 * Queued as message 2; handleMessage passes it to notifyWakeup.
	 */
	private void sendWakeup(WakeupRet ret) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = ret;
		this.handler.sendMessage(msg);
	}

	/**
	 * Same listener-or-native fallback as notifyLogin, for wakeup results.
	 */
	private void notifyWakeup(WakeupRet ret) {
		Logger.debug(LOG_TAG, "notifyWakeupAsync: " + ret.toString());
		if (this.userListener != null) {
			this.userListener.OnWakeupNotify(ret);
		}
		else {
			try {
				UserNativeListener.OnWakeupNotify(ret);
			}
			catch (UnsatisfiedLinkError e) {
				Logger.error("YSDK_DOCTOR", "ERROR-UserListener not set");
			}
		}
	}

	/**
	 * With no current platform no login is attempted; a User_LocalTokenInvalid result is
	 * dispatched instead, so the game still gets a reply.
	 */
	private void loginCurrentPlatform(boolean isAutoLogin) {
		if (this.currentPlatform == ePlatform.QQ) {
			QQUserModule.getInstance().tryLaunchLogin(isAutoLogin);
		}
		else if (this.currentPlatform == ePlatform.WX) {
			WXUserModule.getInstance().tryLaunchLogin(isAutoLogin);
		}
		else {
			UserLoginRet ret = new UserLoginRet();
			ret.ret = 1;
			ret.flag = eFlag.User_LocalTokenInvalid;
			dispatchLogin(ret);
		}
	}

	/**
	 * true logs in with the account from the WX wakeup record, false logs in the current platform
	 * again. It always returns true and clears any pending wakeup action.
	 */
	@Override
	public boolean switchUser(boolean allowChange) {
		if (allowChange) {
			relaunchWxLogin();
		}
		else {
			loginCurrentPlatform(false);
		}

		this.loginType = eFlag.User_LocalLogin;
		return true;
	}

	/**
	 * Logs in the current platform again with isAutoLogin true.
	 */
	@Override
	public void autoLogin() {
		loginCurrentPlatform(true);
	}

	/**
	 * Handles QQ module results. Succ marks QQ as current and submits a new AutoLoginTask, and any
	 * other flag cancels the task by its name. The switch must read the raw flag before the
	 * conversion below overwrites it.
	 */
	private class QqLoginListener implements UserListener {

		@Override
		public void OnLoginNotify(UserLoginRet ret) {
			switch (ret.flag) {
				case eFlag.Succ: {
					UserModule.this.currentPlatform = ePlatform.QQ;
					TaskExecutor.getInstance().submit(new AutoLoginTask());
					break;
				}

				default: {
					TaskExecutor.getInstance().cancelTask("YSDKAutoLogin");
					break;
				}
			}
			// 将平台flag转换后再通知游戏
			ret.flag = UserModule.this.convertQqFlag(ret.flag);
			UserModule.this.dispatchLogin(ret);
		}

		@Override
		public void OnRelationNotify(UserRelationRet ret) {
			UserModule.this.sendRelation(ret);
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			UserModule.this.sendWakeup(ret);
		}
	}

	/**
	 * Same as QqLoginListener, except that three raw WX codes count as success: exactly those
	 * convertWxFlag maps to Succ.
	 */
	private class WxLoginListener implements UserListener {

		@Override
		public void OnLoginNotify(UserLoginRet ret) {
			switch (ret.flag) {
				case eFlag.Succ:
				case eFlag.User_WX_RefreshTokenSucc:
				case eFlag.User_WX_AccessTokenExpired: {
					UserModule.this.currentPlatform = ePlatform.WX;
					TaskExecutor.getInstance().submit(new AutoLoginTask());
					break;
				}

				default: {
					TaskExecutor.getInstance().cancelTask("YSDKAutoLogin");
					break;
				}
			}
			// 将平台flag转换后再通知游戏
			ret.flag = UserModule.this.convertWxFlag(ret.flag);
			UserModule.this.dispatchLogin(ret);
		}

		@Override
		public void OnRelationNotify(UserRelationRet ret) {
			UserModule.this.sendRelation(ret);
		}

		@Override
		public void OnWakeupNotify(WakeupRet ret) {
			UserModule.this.sendWakeup(ret);
		}
	}

	/**
	 * Only QQ and WX are forwarded; any other platform value is ignored.
	 */
	@Override
	public void queryUserInfo(ePlatform platform) {
		Logger.debug(LOG_TAG, "queryUserInfo");
		if (platform == ePlatform.QQ) {
			QQUserModule.getInstance().queryUserInfo();
		}
		else if (platform == ePlatform.WX) {
			WXUserModule.getInstance().queryUserInfo();
		}
	}

	/**
	 * Returns the current platform's stored record. With no current platform it returns a new
	 * record with ret 1 and flag User_NeedLogin.
	 */
	@Override
	public UserLoginRet getLoginRecord() {
		UserLoginRet ret = null;
		if (this.currentPlatform == ePlatform.QQ) {
			ret = QQUserModule.getInstance().getLocalLoginRet();
		}
		else if (this.currentPlatform == ePlatform.WX) {
			ret = WXUserModule.getInstance().getLocalLoginRet();
		}
		else {
			ret = new UserLoginRet();
			ret.ret = 1;
			ret.flag = eFlag.User_NeedLogin;
		}
		return ret;
	}

	/**
	 * Logs out both modules whatever the current platform is, then clears the current platform.
	 */
	@Override
	public void logout() {
		QQUserModule.getInstance().logout();
		WXUserModule.getInstance().logout();
		this.currentPlatform = ePlatform.None;
	}

	/**
	 * The channel id is the second "-"-separated part of pf; e.g. pf "a-1234-b" gives "1234". A
	 * null record, empty pf, no separator or an empty second part gives "00000000"; "a-" also has
	 * only one part after split, so it gives "00000000" too.
	 */
	private String parseChannelId(UserLoginRet ret) {
		if (ret == null) {
			return "00000000";
		}
		String pf = ret.pf;
		if (StringUtil.isEmpty(pf)) {
			return "00000000";
		}
		String[] split = pf.split("-");
		return split.length >= 2 && !StringUtil.isEmpty(split[1]) ? split[1] : "00000000";
	}

	@Override
	public String getRegChannelId() {
		UserLoginRet ret = getLoginRecord();
		return parseChannelId(ret);
	}

	@Override
	public ePlatform getLoginPlatform() {
		return currentPlatform;
	}

	/**
	 * Platform of the last parsed wakeup intent; None until one arrives.
	 */
	@Override
	public ePlatform getLaunchPlatform() {
		return wakeupPlatform;
	}

	// 比较本地登录票据与拉起票据，得出唤起后的登录类型
	private int computeLoginFlag() {
		int flag;
		// A record is valid when its open_id is non-empty. If both are valid, the same open_id
		// gives User_UrlLogin and a different one gives User_NeedSelectAccount. Only local valid
		// gives User_LocalLogin, only launch valid gives User_UrlLogin, and neither gives
		// User_NeedLogin; e.g. local "A" and launch "B" yield User_NeedSelectAccount.
		if (this.currentPlatform == ePlatform.None && this.wakeupPlatform == ePlatform.None) {
			flag = eFlag.User_NeedLogin;
		}
		else {
			UserLoginRet localRet = null;
			if (this.currentPlatform == ePlatform.QQ) {
				localRet = QQUserModule.getInstance().getLocalLoginRet();
			}
			else if (this.currentPlatform == ePlatform.WX) {
				localRet = WXUserModule.getInstance().getLocalLoginRet();
			}

			UserLoginRet launchRet = null;
			if (this.wakeupPlatform == ePlatform.QQ) {
				launchRet = QQUserModule.getInstance().getLaunchLoginRet();
			}
			else if (this.wakeupPlatform == ePlatform.WX) {
				launchRet = WXUserModule.getInstance().getLaunchLoginRet();
			}

			if (localRet != null) {
				Logger.debug(LOG_TAG, "localRet :" + localRet.toString());
			}

			if (launchRet != null) {
				Logger.debug(LOG_TAG, "launchRet :" + launchRet.toString());
			}

			boolean localVaild = localRet != null && !StringUtil.isEmpty(localRet.open_id) ? true : false;
			boolean launchVaild = launchRet != null && !StringUtil.isEmpty(launchRet.open_id) ? true : false;
			boolean sameUser = localVaild && launchVaild && localRet.open_id.equals(launchRet.open_id) ? true : false;

			Logger.debug(LOG_TAG, "localVaild:" + localVaild + ";launchVaild:" + launchVaild + ";sameUser:" + sameUser);

			if (localVaild) {
				if (launchVaild) {
					flag = sameUser ? eFlag.User_UrlLogin : eFlag.User_NeedSelectAccount;
				}
				else {
					flag = eFlag.User_LocalLogin;
				}
			}
			else {
				if (launchVaild) {
					flag = eFlag.User_UrlLogin;
				}
				else {
					flag = eFlag.User_NeedLogin;
				}
			}
		}
		return flag;
	}

	/**
	 * Only a WX wakeup supplies a launch record to log in with. Otherwise a User_LocalTokenInvalid
	 * result is dispatched, so the game is still answered.
	 */
	private void relaunchWxLogin() {
		if (this.wakeupPlatform == ePlatform.WX) {
			WXUserModule.getInstance().loginWithLaunchRecord();
		}
		else {
			UserLoginRet ret = new UserLoginRet();
			ret.ret = 1;
			ret.flag = eFlag.User_LocalTokenInvalid;
			dispatchLogin(ret);
		}
	}

	/**
	 * Delivers queued results on the core looper by message code: 1 login, 2 wakeup, 3 relation;
	 * other codes are ignored. Each cast relies on the matching send method having stored that
	 * type in obj.
	 */
	private class UserMessageHandler extends Handler {

		public UserMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					UserLoginRet ret = (UserLoginRet) msg.obj;
					UserModule.this.notifyLogin(ret);
					break;
				}

				case 2: {
					WakeupRet ret = (WakeupRet) msg.obj;
					UserModule.this.notifyWakeup(ret);
					break;
				}

				case 3: {
					UserRelationRet ret = (UserRelationRet) msg.obj;
					UserModule.this.notifyRelation(ret);
					break;
				}
			}
		}
	}
}
