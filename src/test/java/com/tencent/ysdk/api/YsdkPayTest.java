package com.tencent.ysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.unipay.plugsdk.UnipayBilling;
import com.tencent.ysdk.YsdkGameActivity;
import com.tencent.ysdk.YsdkHost;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.YsdkServer;

@RunWith(RobolectricTestRunner.class)
public class YsdkPayTest {
	private static final String OPEN_ID = "oWx_player_0001";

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
	public void rechargeGoesThroughUnipayAndPaysOnlyWhenTheUserPays() {
		UserLoginRet login = YsdkHost.logInWithWeChat(game, listener, server, OPEN_ID);

		YSDKApi.recharge("1", "60", false, null, "order-1", listener);
		assertTrue(YsdkHost.until(() -> listener.pays.size() == 1));
		PayRet unpaid = listener.pays.get(0);
		assertEquals(1, unpaid.ret);
		assertEquals(4001, unpaid.flag);
		assertEquals("order-1", unpaid.ysdkExtInfo);

		UnipayBilling.setUserPays(true);
		YSDKApi.recharge("1", "60", false, null, "order-2", listener);
		assertTrue(YsdkHost.until(() -> listener.pays.size() == 2));
		PayRet paid = listener.pays.get(1);
		assertEquals(0, paid.ret);
		assertEquals(0, paid.flag);
		assertEquals(60, paid.realSaveNum);
		assertEquals("order-2", paid.ysdkExtInfo);

		UnipayBilling.Order order = UnipayBilling.orders().get(1);
		assertTrue(order.paid);
		assertEquals("1450000001", order.offerId);
		assertEquals(OPEN_ID, order.openId);
		assertEquals(login.getPayToken(), order.openKey);
		assertEquals("wc_actoken", order.sessionType);
		assertEquals("hy_gameid", order.sessionId);
		assertEquals("1", order.zoneId);
		assertEquals(YSDKApi.getPf(), order.pf);
	}
}
