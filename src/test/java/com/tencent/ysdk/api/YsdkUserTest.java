package com.tencent.ysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.beacon.event.UserAction;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.ysdk.YsdkGameActivity;
import com.tencent.ysdk.YsdkHost;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.YsdkServer;

@RunWith(RobolectricTestRunner.class)
public class YsdkUserTest {
	private static final String OPEN_ID = "oWx_player_0001";

	private YsdkServer server;
	private YsdkHost.Listener listener;
	private ActivityController<YsdkGameActivity> game;

	@Before
	public void setUp() throws Exception {
		server = YsdkServer.start();
		server.addUser(OPEN_ID, "Mei", "F", "CN", "Guangdong", "Shenzhen");
		YsdkHost.newProcess();
		YsdkHost.installWeChat();
		game = YsdkHost.startGame();
		listener = new YsdkHost.Listener();
		YSDKApi.setUserListener(listener);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private UserLoginRet logIn() {
		return YsdkHost.logInWithWeChat(game, listener, server, OPEN_ID);
	}

	@Test
	public void weChatLoginExchangesTheCodeAndKeepsTheRecord() {
		UserLoginRet login = logIn();
		assertEquals(0, login.ret);
		assertEquals(0, login.flag);
		assertEquals(ePlatform.WX.val(), login.platform);
		assertEquals(OPEN_ID, login.open_id);
		assertTrue(login.getAccessToken().startsWith("at-"));
		assertTrue(server.requests().get(0).startsWith("/auth/wx_check_code"));

		UserLoginRet record = new UserLoginRet();
		assertEquals(ePlatform.WX.val(), YSDKApi.getLoginRecord(record));
		assertEquals(0, record.ret);
		assertEquals(OPEN_ID, record.open_id);
		assertEquals(login.getAccessToken(), record.getAccessToken());
		assertEquals("wechat_wx-00000000-android-00000000", YSDKApi.getPf());
		assertEquals(32, YSDKApi.getPfKey().length());
		assertEquals("00000000", YSDKApi.getRegisterChannelId());
		// the login went to Beacon, with the user the stat module learned through its inner login listener
		UserAction.Event stat = null;
		for (UserAction.Event event : UserAction.getEvents()) {
			if (event.name.equals("YSDK_User_Login_FirstLogin_WX")) {
				stat = event;
			}
		}
		assertTrue(stat.success);
		assertEquals(OPEN_ID, stat.userId);
	}

	@Test
	public void queryUserInfoAnswersTheProfile() {
		logIn();
		YSDKApi.queryUserInfo(ePlatform.WX);
		assertTrue(YsdkHost.until(() -> !listener.relations.isEmpty()));
		assertEquals(0, listener.relations.get(0).ret);
		PersonInfo person = listener.relations.get(0).persons.get(0);
		assertEquals("Mei", person.nickName);
		assertEquals(OPEN_ID, person.openId);
		assertEquals("Shenzhen", person.city);
	}

	@Test
	public void logoutForgetsTheRecord() {
		logIn();
		YSDKApi.logout();
		UserLoginRet record = new UserLoginRet();
		assertEquals(ePlatform.None.val(), YSDKApi.getLoginRecord(record));
		assertEquals(3001, record.flag);
		// the stored record is gone too: the next start of the game finds no login
		AppHost.settle(300);
		YsdkHost.newProcess();
		YsdkHost.startGame();
		record = new UserLoginRet();
		assertEquals(ePlatform.None.val(), YSDKApi.getLoginRecord(record));
		assertEquals(1, record.ret);
		assertEquals(3001, record.flag);
	}

	@Test
	public void localAndAutomaticReloginCheckTheToken() {
		UserLoginRet first = logIn();
		int requests = server.requests().size();
		// local re-login: the stored token is checked on the backend
		YSDKApi.login(ePlatform.None);
		assertTrue(YsdkHost.until(() -> listener.logins.size() == 2));
		assertEquals(0, listener.logins.get(1).ret);
		assertEquals(first.getAccessToken(), listener.logins.get(1).getAccessToken());
		assertTrue(server.requests().get(requests).startsWith("/auth/wx_check_token"));
		assertTrue(server.requests().get(requests).contains("\"mode\":1"));
		// automatic re-login: five minutes on, the timer checks the token again
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertTrue(YsdkHost.until(() -> listener.logins.size() == 3));
		assertEquals(0, listener.logins.get(2).ret);
		assertTrue(server.requests().get(requests + 1).contains("\"mode\":1"));
	}

	@Test
	public void weChatWakeupForAnotherUserAsksToSelectTheAccount() {
		logIn();
		YsdkHost.bringBack(game, YsdkHost.weChatWakeup("oWx_player_0002", "MSG_INVITE", "room=7"));
		assertTrue(YsdkHost.until(() -> listener.wakeups.size() == 2));
		WakeupRet wakeup = listener.wakeups.get(1);
		assertEquals(3003, wakeup.flag);
		assertEquals(ePlatform.WX.val(), wakeup.platform);
		assertEquals("oWx_player_0002", wakeup.open_id);
		assertEquals("MSG_INVITE", wakeup.media_tag_name);
		assertEquals("room=7", wakeup.message_ext);
	}

	@Test
	public void theLaunchPlatformIsThePlatformThatWokeTheGame() {
		logIn();
		// the next start of the game is the user's own: logged in with WeChat, woken by no platform
		AppHost.settle(300);
		YsdkHost.newProcess();
		game = YsdkHost.startGame();
		YSDKApi.setUserListener(listener);
		assertEquals(ePlatform.WX, UserApi.getInstance().getLoginPlatform());
		assertEquals(ePlatform.None, UserApi.getInstance().getLaunchPlatform());
		YsdkHost.bringBack(game, YsdkHost.weChatWakeup(OPEN_ID, "MSG_INVITE", "room=7"));
		assertTrue(YsdkHost.until(() -> listener.wakeups.size() == 2));
		assertEquals(ePlatform.WX, UserApi.getInstance().getLaunchPlatform());
	}
}
