package com.prirotor.huancheng;

import static com.prirotor.huancheng.UpdateTest.CONF;
import static com.prirotor.huancheng.UpdateTest.HOST;
import static com.prirotor.huancheng.UpdateTest.atSdkInit;
import static com.prirotor.huancheng.UpdateTest.status;
import static com.prirotor.huancheng.UpdateTest.waitForDialog;
import static com.prirotor.huancheng.UpdateTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.DownloadApkService;
import com.prirotor.huancheng.update.DownloadLowResService;
import com.prirotor.huancheng.update.SoftwareInfo;
import com.prirotor.huancheng.update.VersionCheck;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

/** The version check's error paths on the loading screen: a short conf, no update server, a missing APK or pack;
 * and the download services started again by the system after the game's screen is gone. */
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

	@Test
	public void lowResPackMissingOnTheServerIsToldAsAConnectErrorAndTheMapsStay() throws IOException {
		server.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		MainActivity main = (MainActivity) AppHost.launch();
		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> atSdkInit(main), 10000));
		File map = new File(Api.SDCARD_PATH + main.getApplicationInfo().dataDir + "/assets/map/m1.txt");
		write(map, "map".getBytes(StandardCharsets.UTF_8));

		new VersionCheck(main).downloadLowRes(HOST + "/files/missing.zip");
		assertNotNull(AppHost.startService(DownloadLowResService.class));

		assertTrue(AppHost.settleUntil(() -> main.getString(R.string.connect_error).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(map.exists());
	}

	@Test
	public void apkServiceStartedWithoutTheGameScreenStopsWithoutDownloading() {
		DownloadApkService.softwareInfo = info(HOST + "/files/game.apk", "1_1_0");
		startedWithoutTheGameScreen(DownloadApkService.class);
	}

	@Test
	public void lowResServiceStartedWithoutTheGameScreenStopsWithoutDownloading() {
		DownloadLowResService.softwareInfo = info(HOST + "/files/low.zip", "low.zip");
		startedWithoutTheGameScreen(DownloadLowResService.class);
	}

	static void startedWithoutTheGameScreen(Class<? extends Service> type) {
		// the system starts the service again in a new process, where the game's screen is not open
		MainActivity.context = null;
		ServiceController<? extends Service> service = Robolectric.buildService(type, new Intent()).create().startCommand(0, 1);
		AppHost.settle(500);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
		service.destroy(); // as the system does with a service that stopped itself
	}

	static SoftwareInfo info(String url, String name) {
		SoftwareInfo info = new SoftwareInfo();
		info.setDownloadUrl(url);
		info.setName(name);
		return info;
	}
}
