package com.prirotor.huancheng;

import static com.prirotor.huancheng.UpdateTest.CONF;
import static com.prirotor.huancheng.UpdateTest.HOST;
import static com.prirotor.huancheng.UpdateTest.atSdkInit;
import static com.prirotor.huancheng.UpdateTest.status;
import static com.prirotor.huancheng.UpdateTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.prirotor.huancheng.update.DownloadApkService;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;

/** The version check's error paths on the loading screen: a short conf, no update server, a missing APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateErrorTest {
	GameServer server;

	@Before
	public void setUp() throws IOException {
		server = GameServer.start();
	}

	@After
	public void tearDown() {
		server.stop();
		AppHost.wipeStorage();
	}

	@Test
	public void confWithTooFewFieldsShowsError1001AndQuits() {
		server.put(CONF, "versionName=1.0.1;versionCode=1;forceupdate=0");
		MainActivity main = (MainActivity) AppHost.launch();

		AlertDialog error = waitForDialog(main, main.getString(R.string.checkUpdate_fail) + ":1001");
		assertEquals(main.getString(R.string.quitTitle), error.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		error.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle(200);
		assertTrue(main.isFinishing());
		assertTrue(MainActivity.normal_exit);
	}

	@Test
	public void unreachableServerOffersRetryThatChecksAgain() throws IOException {
		server.stop();
		MainActivity main = (MainActivity) AppHost.launch();

		AlertDialog failed = waitForDialog(main, R.string.checkUpdate_title);
		assertEquals(main.getString(R.string.checkUpdate_fail), status(main));
		server = GameServer.start();
		server.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> atSdkInit(main), 10000));
		assertTrue(server.requests().contains("GET " + CONF + " "));
	}

	@Test
	public void unreachableServerOffersQuit() {
		server.stop();
		MainActivity main = (MainActivity) AppHost.launch();

		waitForDialog(main, R.string.checkUpdate_title).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		AppHost.settle(200);
		assertTrue(main.isFinishing());
	}

	@Test
	public void apkMissingOnTheServerIsToldAsFailure() {
		server.put(CONF, "versionName=1.1.0;versionCode=2;forceupdate=1;apkUrl=" + HOST + "/files/missing.apk");
		MainActivity main = (MainActivity) AppHost.launch();
		waitForDialog(main, R.string.findNewVersion).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(300);
		assertNotNull(AppHost.startService(DownloadApkService.class));

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> status(main).equals(main.getString(R.string.downAPK_error)), 5000));
		assertTrue(main.isFinishing());
		assertTrue(server.requests().contains("GET /files/missing.apk "));
	}
}
