package com.prirotor.huancheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Api;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tordetix.sdk.YhSDKActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Login: from the loading screen's tap through YhSDK's login page and NSdk's own login to the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	StandIns servers;

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Launches the app up to "touch to login", taps and returns the SDK's login page. */
	YhSDKActivity openLoginPage() {
		MainActivity main = AppHost.launchToLogin();
		main.mainView.performClick();
		AppHost.settle(500);
		return (YhSDKActivity) AppHost.startNext();
	}

	@Test
	public void loginReachesTheGame() {
		YhSDKActivity page = openLoginPage();
		AppHost.logIn(page, "player01", "secret99");
		assertTrue(AppHost.settleUntil(() -> MainActivity.isloadCLib, 20000));
		assertTrue(OthersLogin.isLogined);
		assertEquals("player01", servers.yh.accountOf(OthersLogin.sid));
		assertTrue(page.isFinishing());
	}

	@Test
	public void initFailureLeavesNoLogin() throws Exception {
		File configs = new File(Api.SDCARD_PATH + RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/assets/configs.xml");
		configs.getParentFile().mkdirs();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("configs.xml")) {
			String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Files.write(configs.toPath(), xml.replaceAll("<sdkcpid>.*</sdkcpid>", "<sdkcpid></sdkcpid>").getBytes(StandardCharsets.UTF_8));
		}
		final MainActivity main = (MainActivity) AppHost.launch();
		AppHost.settle(8000);
		assertFalse(OthersLogin.INIT_FLAG);
		assertEquals(main.getString(R.string.init_res), main.updateInfo.getText().toString());
		main.mainView.performClick();
		AppHost.settle(500);
		assertEquals(null, AppHost.startNext());
	}

	@Test
	public void wrongPasswordStaysOnThePageAndARefusingServerEndsTheLogin() {
		servers.nsdk.addApp(StandIns.APP_ID, "another-key");
		YhSDKActivity page = openLoginPage();
		AppHost.logIn(page, "", "secret99");
		assertEquals("请输入4~12位账号", ShadowToast.getTextOfLatestToast());
		AppHost.logIn(page, "player01", "wrong-pass");
		AppHost.settle(2000);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		AppHost.logIn(page, "player01", "secret99");
		AppHost.settle(3000);
		assertFalse(OthersLogin.isLogined);
		assertFalse(MainActivity.isloadCLib);
		assertTrue(page.isFinishing());
	}
}
