package com.tencent.ysdk;

import android.os.Bundle;

import com.tencent.beacon.event.UserAction;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.unipay.plugsdk.UnipayBilling;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.YsdkServer;

/**
 * The YSDK example, run on Robolectric: the game's activity (YsdkGameActivity) starts YSDK, logs in with WeChat,
 * reads the login record and the user's profile, pays (the user leaves unpaid, then pays) and reports an event.
 * Each result comes back through YSDK's own listeners and is printed.
 *
 *     mvn -B -q test -Dtest=YsdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class YsdkExample {
	private static final String OPEN_ID = "oWx_example_01";

	private final List<UserLoginRet> logins = new CopyOnWriteArrayList<>();
	private final List<UserRelationRet> relations = new CopyOnWriteArrayList<>();
	private final List<PayRet> pays = new CopyOnWriteArrayList<>();

	@Test
	public void run() throws Exception {
		// the YSDK backend, which also stands for WeChat's side of the login, and a device with WeChat on it
		YsdkServer server = YsdkServer.start();
		server.addUser(OPEN_ID, "Mei", "F", "CN", "Guangdong", "Shenzhen");
		YsdkHost.installWeChat();
		try {
			// 1. start: the activity's onCreate calls YSDKApi.onCreate (config, channel, modules)
			ActivityController<YsdkGameActivity> game = YsdkHost.startGame();
			print("started YSDK " + YSDKApi.getVersion() + " on channel " + YSDKApi.getChannelId()
					+ ", WeChat " + YSDKApi.getPlatformAppVersion(ePlatform.WX));
			YSDKApi.setUserListener(new UserListener() {
				public void OnLoginNotify(UserLoginRet ret) {
					print("OnLoginNotify ret=" + ret.ret + " flag=" + ret.flag + " open_id=" + ret.open_id + " msg=" + ret.msg);
					logins.add(ret);
				}

				public void OnWakeupNotify(WakeupRet ret) {
					print("OnWakeupNotify flag=" + ret.flag + " platform=" + ret.platform);
				}

				public void OnRelationNotify(UserRelationRet ret) {
					print("OnRelationNotify ret=" + ret.ret + " flag=" + ret.flag + " persons=" + ret.persons.size());
					relations.add(ret);
				}
			});

			// 2. WeChat login: YSDK asks WeChat; the user, signed in to WeChat, agrees there, and WeChat's answer
			//    reaches the app's WXEntryActivity, which hands it to YSDK
			WXApiImpl.signIn(() -> server.grantCode(OPEN_ID));
			YSDKApi.login(ePlatform.WX);
			YsdkHost.until(YsdkHost::hasWeChatAuthRequest);
			Bundle request = YsdkHost.takeWeChatAuthRequest();
			print("WeChat got an auth request: scope=" + request.getString("wx_auth_scope"));
			YsdkHost.weChatAnswers(game);
			YsdkHost.until(() -> !logins.isEmpty());

			// 3. the login record and the user's profile
			UserLoginRet record = new UserLoginRet();
			int platform = YSDKApi.getLoginRecord(record);
			print("login record: platform=" + platform + " ret=" + record.ret + " open_id=" + record.open_id
					+ " access token=" + record.getAccessToken());
			print("pf=" + YSDKApi.getPf() + " pfKey=" + YSDKApi.getPfKey() + " register channel=" + YSDKApi.getRegisterChannelId());
			YSDKApi.queryUserInfo(ePlatform.WX);
			YsdkHost.until(() -> !relations.isEmpty());
			for (PersonInfo person : relations.get(0).persons) {
				print("user info: " + person.nickName + " (" + person.gender + "), " + person.city + ", " + person.province);
			}

			// 4. pay: the user leaves Unipay without paying, then pays
			PayListener payListener = new PayListener() {
				public void OnPayNotify(PayRet ret) {
					print("OnPayNotify ret=" + ret.ret + " flag=" + ret.flag + " realSaveNum=" + ret.realSaveNum
							+ " ysdkExtInfo=" + ret.ysdkExtInfo + " msg=" + ret.msg);
					pays.add(ret);
				}
			};
			YSDKApi.recharge("1", "60", false, null, "example-order-1", payListener);
			YsdkHost.until(() -> pays.size() == 1);
			UnipayBilling.setUserPays(true);
			YSDKApi.recharge("1", "60", false, null, "example-order-2", payListener);
			YsdkHost.until(() -> pays.size() == 2);

			// 5. event report, to Beacon
			HashMap<String, String> params = new HashMap<>();
			params.put("level", "12");
			YSDKApi.reportEvent("ExampleLevelUp", params, true);
			for (UserAction.Event event : UserAction.getEvents()) {
				print("Beacon event: " + event.name + " " + event.params.keySet() + " user=" + event.userId);
			}
		} finally {
			UnipayBilling.setUserPays(false);
			server.stop();
		}
	}

	private static void print(String line) {
		System.out.println("[YSDK example] " + line);
	}
}
