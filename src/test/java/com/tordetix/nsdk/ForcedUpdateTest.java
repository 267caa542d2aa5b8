package com.tordetix.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.platform.OthersLogin;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tordetix.nsdk.apk.ApkUtils;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.GameServer;

/** The forced update at login: NSdk's update check, its dialog and the download of the new APK. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
	static final String APK_PATH = "/download/hsqy-2.0.0.apk";
	static final String APK_URL = "http://127.0.0.1:" + GameServer.PORT + APK_PATH;

	StandIns servers;

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Serves this package's APK and has the update server hold it as version 2.0.0 with the given versionCode. */
	void serveUpdate(String versionCode) throws Exception {
		Properties config = new Properties();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
			config.load(in);
		}
		byte[] apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
			md5.append(String.format("%02X", b));
		}
		servers.game.put(APK_PATH, apk);
		servers.nsdk.setUpdate(new JSONObject().put("versionName", "2.0.0").put("versionCode", versionCode)
				.put("packageName", RuntimeEnvironment.getApplication().getPackageName()).put("packageSize", "1")
				.put("updateInfo", "新版本上线").put("downloadUrl", APK_URL).put("packageMd5", md5.toString()));
	}

	/** The device's network: the type and subtype given, or none when type is -1. */
	static void network(int type, int subtype) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	/** The game logs in and the update check's dialog shows; returns it. */
	static AlertDialog login(MainActivity main) {
		OthersLogin.login(main);
		assertTrue(AppHost.settleUntil(() -> AppHost.dialog() != null, 10000));
		return (AlertDialog) AppHost.dialog();
	}

	static String texts(AlertDialog dialog) {
		return AppHost.texts(dialog.getWindow().getDecorView()).toString();
	}

	@Test
	public void updateAtLoginLeadsToTheApkDownload() throws Exception {
		serveUpdate("2");
		MainActivity main = AppHost.launchToLogin();
		network(ConnectivityManager.TYPE_WIFI, 0);
		AlertDialog update = login(main);
		assertTrue(texts(update), texts(update).contains("更新提示"));
		assertTrue(texts(update), texts(update).contains("更新内容：新版本上线\n最新版本：2.0.0\n安装包大小：1M"));

		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即更新
		AppHost.settle(300);
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction()));
		Intent browser = started.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(APK_URL), browser.getData());

		// the system download's notification, tapped: the manifest's receiver opens the download list
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_NOTIFICATION_CLICKED));
		AppHost.settle(100);
		started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, started.getAction());
	}

	@Test
	public void aFinishedDownloadWhoseFileIsNotNamedIsNotInstalled() {
		// the system's download of the update has finished, but the download's row names no file
		Application app = RuntimeEnvironment.getApplication();
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(APK_URL));
		long id = ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		ApkUtils.saveDownloadId(app, id);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		AppHost.settle(100);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void noNetworkNoUpdateAndA3gNetwork() throws Exception {
		MainActivity main = AppHost.launchToLogin();
		network(-1, 0);
		AlertDialog error = login(main);
		assertTrue(texts(error), texts(error).contains("网络连接异常，请检查网络连接是否正常"));

		// back on a network, the server holding an update with the app's own versionCode ("YHQG_001"): the retry checks
		// again and nothing shows
		serveUpdate("1");
		network(ConnectivityManager.TYPE_WIFI, 0);
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 重试
		AppHost.settle(2000);
		assertNull(AppHost.dialog());

		// an update at the next login, on 3G: the download waits for wifi or 4G
		serveUpdate("2");
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		AlertDialog update = login(main);
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 立即更新
		AppHost.settle(300);
		assertTrue(texts((AlertDialog) AppHost.dialog()).contains("网络连接异常，请检查网络连接是否正常，仅支持wifi和4G下载"));
	}
}
