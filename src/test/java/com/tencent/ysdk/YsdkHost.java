package com.tencent.ysdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.HandlerThread;

import com.tencent.beacon.event.UserAction;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.unipay.plugsdk.UnipayBilling;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.YsdkServer;

/**
 * Does the host's part for YSDK on Robolectric: a device with WeChat on it, the game activity, and WeChat's side of
 * a login (it takes the auth request the app sent to WeChat and answers it as the user does).
 */
public final class YsdkHost {
	public static final String WX_PACKAGE = "com.tencent.mm";

	private YsdkHost() {
	}

	/** What YSDK told the game through its listeners, in order. */
	public static final class Listener implements UserListener, PayListener {
		public final List<UserLoginRet> logins = new CopyOnWriteArrayList<>();
		public final List<WakeupRet> wakeups = new CopyOnWriteArrayList<>();
		public final List<UserRelationRet> relations = new CopyOnWriteArrayList<>();
		public final List<PayRet> pays = new CopyOnWriteArrayList<>();

		public void OnLoginNotify(UserLoginRet ret) {
			logins.add(ret);
		}

		public void OnWakeupNotify(WakeupRet ret) {
			wakeups.add(ret);
		}

		public void OnRelationNotify(UserRelationRet ret) {
			relations.add(ret);
		}

		public void OnPayNotify(PayRet ret) {
			pays.add(ret);
		}
	}

	/**
	 * A new process for YSDK: Robolectric keeps the classes' statics from one test to the next, so YSDK's
	 * singletons (started once per process) are dropped, its worker thread is stopped and the stand-ins' records
	 * (Unipay's orders and its user's choice, Beacon's events) are emptied.
	 */
	public static void newProcess() {
		try {
			Class<?> core = Class.forName("com.tencent.ysdk.framework.YsdkCore");
			Object instance = staticField(core, "instance").get(null);
			if (instance != null) {
				Field worker = core.getDeclaredField("workerThread");
				worker.setAccessible(true);
				HandlerThread thread = (HandlerThread) worker.get(instance);
				if (thread != null) {
					thread.quit();
				}
			}
			String[] singletons = {
					"com.tencent.ysdk.framework.YsdkCore",
					"com.tencent.ysdk.framework.ChannelManager",
					"com.tencent.ysdk.framework.config.ConfigLoader",
					"com.tencent.ysdk.framework.request.RequestDispatcher",
					"com.tencent.ysdk.libware.task.TaskExecutor",
					"com.tencent.ysdk.module.ModuleManager",
					"com.tencent.ysdk.module.user.UserApi",
					"com.tencent.ysdk.module.pay.PayManager",
					"com.tencent.ysdk.module.stat.StatApi",
					"com.tencent.ysdk.module.bugly.BuglyApi" };
			for (String name : singletons) {
				staticField(Class.forName(name), "instance").set(null, null);
			}
			staticField(Class.forName("com.tencent.ysdk.module.user.UserApi"), "innerListeners").set(null, new ArrayList<Object>());
			UnipayBilling.setUserPays(false);
			UnipayBilling.orders().clear();
			UserAction.getEvents().clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field staticField(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Installs WeChat on the device. */
	public static void installWeChat() {
		PackageInfo info = new PackageInfo();
		info.packageName = WX_PACKAGE;
		info.versionName = "8.0.50";
		info.versionCode = 2680;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Starts the game activity (created, started, resumed). */
	public static ActivityController<YsdkGameActivity> startGame() {
		ActivityController<YsdkGameActivity> game = Robolectric.buildActivity(YsdkGameActivity.class).setup();
		AppHost.settle(300);
		return game;
	}

	/** Whether the app has handed WeChat an auth (login) request. */
	public static boolean hasWeChatAuthRequest() {
		for (Bundle request : WXApiImpl.requests()) {
			if (request.getInt("wx_command_type") == SendAuth.COMMAND_SENDAUTH) {
				return true;
			}
		}
		return false;
	}

	/** The last auth (login) request the app handed WeChat, taken off WeChat's list; or null. */
	public static Bundle takeWeChatAuthRequest() {
		List<Bundle> requests = WXApiImpl.requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			Bundle request = requests.get(i);
			if (request.getInt("wx_command_type") == SendAuth.COMMAND_SENDAUTH) {
				requests.remove(i);
				return request;
			}
		}
		return null;
	}

	/**
	 * WeChat, in front of the game, answers: its answer starts the app's WXEntryActivity (through the manifest's
	 * alias), which hands it on and finishes, and the game comes back.
	 */
	public static void weChatAnswers(ActivityController<YsdkGameActivity> game) {
		game.pause();
		AppHost.startNext();
		game.resume();
	}

	/** WeChat opens the game from a chat or the game center for the user (a wake-up). */
	public static Intent weChatWakeup(String openId, String mediaTagName, String messageExt) {
		Intent wakeup = new Intent(RuntimeEnvironment.getApplication(), YsdkGameActivity.class);
		wakeup.putExtra("wx_callback", "onReq");
		wakeup.putExtra("wx_errCode", 0);
		wakeup.putExtra("wx_openId", openId);
		wakeup.putExtra("wx_mediaTagName", mediaTagName);
		wakeup.putExtra("messageExt", messageExt);
		wakeup.putExtra("country", "CN");
		wakeup.putExtra("lang", "zh_CN");
		return wakeup;
	}

	/** The game activity, behind WeChat until now, comes back to the front with WeChat's intent. */
	public static void bringBack(ActivityController<YsdkGameActivity> game, Intent intent) {
		game.pause();
		game.newIntent(intent);
		game.resume();
	}

	/**
	 * A WeChat login as the game does it: the game asks YSDK to log in, the user signed in to WeChat agrees there
	 * (the backend stand-in gives the code) and WeChat's answer reaches YSDK through the app's WXEntryActivity.
	 * Returns the login result that reached the game's listener.
	 */
	public static UserLoginRet logInWithWeChat(ActivityController<YsdkGameActivity> game, Listener listener,
			YsdkServer server, String openId) {
		WXApiImpl.signIn(() -> server.grantCode(openId));
		int before = listener.logins.size();
		YSDKApi.login(ePlatform.WX);
		until(YsdkHost::hasWeChatAuthRequest);
		if (takeWeChatAuthRequest() == null) {
			throw new AssertionError("YSDK did not ask WeChat to log in");
		}
		weChatAnswers(game);
		if (!until(() -> listener.logins.size() > before)) {
			throw new AssertionError("no login result");
		}
		return listener.logins.get(before);
	}

	/** Settles the app until the condition holds (at most 10 s); returns whether it holds. */
	public static boolean until(BooleanSupplier condition) {
		return AppHost.settleUntil(condition, 10000);
	}
}
