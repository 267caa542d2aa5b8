package com.tencent.ysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.beacon.event.UserAction;
import com.tencent.ysdk.YsdkHost;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YsdkStartTest {
	@Before
	public void setUp() {
		YsdkHost.newProcess();
		YsdkHost.installWeChat();
	}

	@Test
	public void onCreateReadsTheConfigAndStartsTheModules() {
		YsdkHost.startGame();
		assertEquals("1.1.0", YSDKApi.getVersion());
		assertEquals("00000000", YSDKApi.getChannelId());
		assertTrue(YSDKApi.isPlatformInstalled(ePlatform.WX));
		assertFalse(YSDKApi.isPlatformInstalled(ePlatform.QQ));
		assertEquals("8.0.50", YSDKApi.getPlatformAppVersion(ePlatform.WX));
		// stat: Beacon started with the QQ app id as key; its startup event arrives once the modules are loaded
		assertTrue(YsdkHost.until(() -> !UserAction.getEvents().isEmpty()));
		UserAction.Event startup = UserAction.getEvents().get(0);
		assertEquals("YSDK_Startup", startup.name);
		assertEquals("1106000001", startup.appKey);
		assertEquals("00000000", startup.channel);
		assertEquals("8.0.50", startup.params.get("wxVersion"));
		// user: the modules are up and no one is logged in yet
		UserLoginRet record = new UserLoginRet();
		assertEquals(ePlatform.None.val(), YSDKApi.getLoginRecord(record));
		assertEquals(3001, record.flag);
	}
}
