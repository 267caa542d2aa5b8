package com.prirotor.huancheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Api;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;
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

import server.GameServer;
import server.NSdkServer;
import server.YhServer;

/** Login: from the loading screen's tap through YhSDK's login page and NSdk's own login to the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static final String APP_ID = "1001";
	static final String APP_KEY = "hsqy-app-key";

	GameServer game;
	YhServer yh;
	NSdkServer nsdk;

	@Before
	public void startServers() throws Exception {
		game = GameServer.start();
		game.put("/huancheng/android/1/1001/1.0.0/NewVersion.conf", "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		yh = YhServer.start();
		yh.addApp(APP_ID, APP_KEY);
		yh.addAccount("player01", "secret99");
		nsdk = NSdkServer.start(yh);
	}

	@After
	public void stopServers() {
		game.stop();
		yh.stop();
		nsdk.stop();
		AppHost.wipeStorage();
	}

	/** Launches the app up to "touch to login", taps and returns the SDK's login page. */
	YhSDKActivity openLoginPage() {
		final MainActivity main = (MainActivity) AppHost.launch();
		final String touch = main.getString(R.string.touchToLogin);
		assertTrue(AppHost.settleUntil(() -> touch.equals(main.updateInfo.getText().toString()), 30000));
		main.mainView.performClick();
		AppHost.settle(500);
		return (YhSDKActivity) AppHost.startNext();
	}

	static void submit(Activity page, String account, String password) {
		AppHost.find(page.getWindow().getDecorView(), "请输入账号").setText(account);
		AppHost.find(page.getWindow().getDecorView(), "请输入密码").setText(password);
		AppHost.find(page.getWindow().getDecorView(), "登 录").performClick();
	}

	@Test
	public void loginReachesTheGame() {
		nsdk.addApp(APP_ID, APP_KEY);
		YhSDKActivity page = openLoginPage();
		submit(page, "player01", "secret99");
		assertTrue(AppHost.settleUntil(() -> MainActivity.isloadCLib, 20000));
		assertTrue(OthersLogin.isLogined);
		assertEquals("player01", yh.accountOf(OthersLogin.sid));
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
		nsdk.addApp(APP_ID, "another-key");
		YhSDKActivity page = openLoginPage();
		submit(page, "", "secret99");
		assertEquals("请输入4~12位账号", ShadowToast.getTextOfLatestToast());
		submit(page, "player01", "wrong-pass");
		AppHost.settle(2000);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		submit(page, "player01", "secret99");
		AppHost.settle(3000);
		assertFalse(OthersLogin.isLogined);
		assertFalse(MainActivity.isloadCLib);
		assertTrue(page.isFinishing());
	}
}
