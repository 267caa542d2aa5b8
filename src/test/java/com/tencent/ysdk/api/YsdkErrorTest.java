package com.tencent.ysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.beacon.event.UserAction;
import com.tencent.mm.sdk.openapi.WXApiImpl;
import com.tencent.unipay.plugsdk.UnipayBilling;
import com.tencent.ysdk.YsdkGameActivity;
import com.tencent.ysdk.YsdkHost;
import com.tencent.ysdk.encrypt.Encryptor;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.YsdkServer;

@RunWith(RobolectricTestRunner.class)
public class YsdkErrorTest {
	private YsdkServer server;
	private YsdkHost.Listener listener;
	private ActivityController<YsdkGameActivity> game;

	@Before
	public void setUp() throws Exception {
		server = YsdkServer.start();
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

	@Test
	public void payBeforeLoginAndARefusedCodeFail() {
		// pay before login: "need login", and nothing reaches Unipay
		YSDKApi.recharge("1", "60", false, null, "order-0", listener);
		assertTrue(YsdkHost.until(() -> listener.pays.size() == 1));
		assertEquals(1, listener.pays.get(0).ret);
		assertEquals(-2, listener.pays.get(0).flag);
		assertTrue(UnipayBilling.orders().isEmpty());

		// WeChat answers with a code the backend never issued: it is refused, the login fails and no record is kept
		WXApiImpl.signIn(() -> "code-never-issued");
		YSDKApi.login(ePlatform.WX);
		YsdkHost.until(YsdkHost::hasWeChatAuthRequest);
		YsdkHost.takeWeChatAuthRequest();
		YsdkHost.weChatAnswers(game);
		assertTrue(YsdkHost.until(() -> listener.logins.size() == 1));
		UserLoginRet login = listener.logins.get(0);
		assertEquals(1, login.ret);
		assertEquals(2004, login.flag);
		assertTrue(login.msg, login.msg.contains("code refused"));
		UserLoginRet record = new UserLoginRet();
		YSDKApi.getLoginRecord(record);
		assertEquals(1, record.ret);
		// the stats carry the backend's flag and message
		UserAction.Event stat = null;
		for (UserAction.Event event : UserAction.getEvents()) {
			if (event.name.equals("YSDK_User_Login_FirstLogin_WX")) {
				stat = event;
			}
		}
		assertFalse(stat.success);
		assertEquals(String.valueOf(eFlag.YSDKServerError), stat.params.get("param_FailCode"));
		assertTrue(stat.params.get("detail_msg"), stat.params.get("detail_msg").contains("code refused"));
	}

	@Test
	public void theSessionKeyFallsBackToTheDefaultKeyWithoutTheNativeCipher() {
		// the library here loads but provides none of its natives
		assertEquals("YOUR_DEFAULT_KEY", new String(Encryptor.getSessionKey("oWx_player_0001")));
	}
}
