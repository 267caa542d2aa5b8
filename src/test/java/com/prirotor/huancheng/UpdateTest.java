package com.prirotor.huancheng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.DownloadApkService;
import com.prirotor.huancheng.update.DownloadLowResService;
import com.prirotor.huancheng.update.VersionCheck;
import com.prirotor.huancheng.util.PreferenceUtil;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.GameServer;

/** The loading screen's version check against the update server's stand-in: each answer it can get. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	static final String CONF = "/huancheng/android/1/1001/1.0.0/NewVersion.conf";
	static final String HOST = "http://127.0.0.1:" + GameServer.PORT;

	GameServer server;
	Application app;

	@Before
	public void setUp() throws IOException {
		server = GameServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
		AppHost.wipeStorage();
	}

	@Test
	public void upToDateGoesOnToSdkInit() throws IOException {
		server.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		File oldPatchLib = new File(app.getApplicationInfo().dataDir, "mylibs/libhellocpp.so");
		write(oldPatchLib, "old".getBytes(StandardCharsets.UTF_8));

		MainActivity main = (MainActivity) AppHost.launch();

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> atSdkInit(main), 10000));
		assertTrue(server.requests().contains("GET " + CONF + " "));
		assertTrue(AppHost.settleUntil(() -> posted("2|1.0.0 = 0"), 3000));
		assertFalse("a new install clears the old patch's library", oldPatchLib.exists());
	}

	@Test
	public void awokenNetworkReachesTheUpdateServer() throws IOException {
		server.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		MainActivity main = (MainActivity) AppHost.launch();

		main.awokeNetwork();
		assertTrue(AppHost.settleUntil(() -> server.requests().contains("GET / "), 5000));
	}

	@Test
	public void patchIsConfirmedDownloadedFromMirrorResumedAndUnpacked() throws IOException {
		byte[] zip = zip("mylibs/libhellocpp.so", "patched so", "sdcard/assets/res/patch.txt", "patched res");
		server.put(CONF, "versionName=1.0.1;versionCode=1;forceupdate=0;apkUrl=;"
				+ HOST + "/gone/p1.zip#" + HOST + "/files/p1.zip");
		server.put("/files/p1.zip", zip);
		// an interrupted earlier download of the same patch, on an install that is not new
		long installed = 1700000000000L;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = installed;
		int half = zip.length / 2;
		File updateDir = new File(Api.getUpdateDir(app));
		write(new File(updateDir, "p1.zip"), Arrays.copyOf(zip, half));
		PreferenceUtil.getDefaultEditor(app).putLong("lastupdatetime", installed).putLong("p1.zip", half).commit();

		MainActivity main = (MainActivity) AppHost.launch();
		AlertDialog confirm = waitForDialog(main, R.string.findNewPatch);
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> "1.0.1".equals(prefs().getString("currentversion", "")), 15000));
		String dataDir = app.getApplicationInfo().dataDir;
		assertEquals("patched so", read(new File(dataDir, "mylibs/libhellocpp.so")));
		assertEquals("patched res", read(new File(Api.SDCARD_PATH + dataDir + "/assets/res/patch.txt")));
		assertFalse(updateDir.exists());
		assertTrue(server.requests().contains("GET /gone/p1.zip "));
		assertTrue(server.ranges().toString(), server.ranges().contains("/files/p1.zip bytes=" + half + "-" + (zip.length - 1)));
		assertTrue(AppHost.settleUntil(() -> posted("hc_patch|") && posted("|1.0.0|1.0.1|1|"), 5000));
		assertTrue(AppHost.settleUntil(() -> atSdkInit(main), 5000));
	}

	@Test
	public void patchIsTakenFromAVersionWithATwoDigitNumber() throws IOException {
		String conf = "/huancheng/android/1/1001/1.0.10/NewVersion.conf";
		server.put(conf, "versionName=1.1.0;versionCode=1;forceupdate=1;apkUrl=;" + HOST + "/files/p3.zip");
		server.put("/files/p3.zip", zip("sdcard/assets/res/p3.txt", "p3"));
		// an install that is not new, patched to 1.0.10
		installedEarlier();
		PreferenceUtil.getDefaultEditor(app).putString("currentversion", "1.0.10").commit();
		write(new File(Api.SDCARD_PATH + app.getApplicationInfo().dataDir + "/assets/res/p2.txt"), "p2".getBytes(StandardCharsets.UTF_8));

		MainActivity main = (MainActivity) AppHost.launch();

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> "1.1.0".equals(prefs().getString("currentversion", "")), 15000));
		assertTrue(server.requests().contains("GET " + conf + " "));
		assertEquals("p3", read(new File(Api.SDCARD_PATH + app.getApplicationInfo().dataDir + "/assets/res/p3.txt")));
	}

	@Test
	public void lowResPackResumedFromAServerThatSendsItWholeIsUnpacked() throws IOException {
		server.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		byte[] zip = zip("sdcard/assets/map/low.txt", "low res");
		String url = HOST + "/files/low.zip";
		server.putIgnoringRange("/files/low.zip", zip);
		installedEarlier();
		MainActivity main = (MainActivity) AppHost.launch();
		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> atSdkInit(main), 10000));
		// an interrupted earlier download of the pack
		int half = zip.length / 2;
		write(new File(Api.getUpdateDir(app), "low.zip"), Arrays.copyOf(zip, half));
		PreferenceUtil.getDefaultEditor(app).putLong(url, half).commit();

		new VersionCheck(main).downloadLowRes(url);
		assertNotNull(AppHost.startService(DownloadLowResService.class));

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> "2".equals(prefs().getString("releaseversion", "")), 10000));
		assertEquals("low res", read(new File(Api.SDCARD_PATH + app.getApplicationInfo().dataDir + "/assets/map/low.txt")));
	}

	@Test
	public void newVersionApkIsDownloadedWithNotificationThenOfferedForInstall() throws IOException {
		byte[] apk = "a small file standing for the new apk".getBytes(StandardCharsets.UTF_8);
		server.put(CONF, "versionName=1.1.0;versionCode=2;forceupdate=0;apkUrl=" + HOST + "/files/game.apk");
		server.put("/files/game.apk", apk);

		MainActivity main = (MainActivity) AppHost.launch();
		waitForDialog(main, R.string.findNewVersion).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(300);
		assertEquals(main.getString(R.string.start_downAPK), status(main));
		DownloadApkService service = AppHost.startService(DownloadApkService.class);
		assertNotNull(service);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertEquals(main.getString(R.string.startDownload), shadowOf(notifications).getAllNotifications().get(0).tickerText.toString());

		AlertDialog install = waitForDialog(main, R.string.down_msg);
		assertEquals(main.getString(R.string.downAPK_finish), status(main));
		File file = new File(Api.getUpdateDir(app), "1_1_0.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(200);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals(file.getPath(), started.getData().getPath());
	}

	@Test
	public void noticeShowsAfterAForcedPatch() throws IOException {
		MainActivity main = launchWithNotice("版本公告<;>0^0^今日维护<t>请更新后进入");
		assertTrue(server.requests().contains("GET /notice "));
		String screen = AppHost.texts(main.noticeView).toString();
		assertTrue(screen, screen.contains("版本公告"));
		assertTrue(screen, screen.contains("今日维护\n请更新后进入"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.login_btn).getVisibility());
		assertEquals("1.0.1", prefs().getString("currentversion", ""));
	}

	@Test
	public void noticeSegmentsWithEmptyTextOrTwoFieldsShow() throws IOException {
		MainActivity main = launchWithNotice("版本公告<;>0^0^今日维护<c>2^18^<c>2^请更新后进入");
		String screen = AppHost.texts(main.noticeView).toString();
		assertTrue(screen, screen.contains("今日维护请更新后进入"));
	}

	/** A forced patch with a notice: the configs.xml on the SD card, which the app reads before the shipped one, names the notice URL. */
	MainActivity launchWithNotice(String notice) throws IOException {
		String configs = new String(readAll(app.getAssets().open("configs.xml")), StandardCharsets.UTF_8)
				.replace("<noticeurl></noticeurl>", "<noticeurl>" + HOST + "/notice</noticeurl>");
		write(new File(Api.SDCARD_PATH + app.getApplicationInfo().dataDir + "/assets/configs.xml"), configs.getBytes(StandardCharsets.UTF_8));
		server.put("/notice", notice);
		server.put(CONF, "versionName=1.0.1;versionCode=1;forceupdate=1;apkUrl=;" + HOST + "/files/p2.zip");
		server.put("/files/p2.zip", zip("sdcard/assets/notice.txt", "n"));

		MainActivity main = (MainActivity) AppHost.launch();

		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> main.noticeView != null && main.noticeView.getVisibility() == View.VISIBLE, 15000));
		return main;
	}

	/** An install that is not new: the app's record of the install time is the package's. */
	void installedEarlier() {
		long installed = 1700000000000L;
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = installed;
		PreferenceUtil.getDefaultEditor(app).putLong("lastupdatetime", installed).commit();
	}

	static String status(MainActivity main) {
		return main.updateInfo.getText().toString();
	}

	/** The step after the version check: the SDK initialising, or initialised and waiting for the tap to log in. */
	static boolean atSdkInit(MainActivity main) {
		return status(main).equals(main.getString(R.string.init_res)) || status(main).equals(main.getString(R.string.touchToLogin));
	}

	static AlertDialog waitForDialog(MainActivity main, int message) {
		return waitForDialog(main, main.getString(message));
	}

	static AlertDialog waitForDialog(MainActivity main, String text) {
		assertTrue(AppHost.screen(main), AppHost.settleUntil(() -> AppHost.dialog() != null
				&& AppHost.texts(AppHost.dialog().getWindow().getDecorView()).contains(text), 10000));
		return (AlertDialog) AppHost.dialog();
	}

	boolean posted(String record) {
		for (String request : server.requests()) {
			if (request.startsWith("POST /log ") && request.contains(record)) {
				return true;
			}
		}
		return false;
	}

	android.content.SharedPreferences prefs() {
		return PreferenceUtil.getDefaultSharedPreferences(app);
	}

	static byte[] zip(String... namesAndTexts) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				out.putNextEntry(new ZipEntry(namesAndTexts[i]));
				out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
				out.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	static void write(File file, byte[] body) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), body);
	}

	static byte[] readAll(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}

	/** Removes what a test left on the SD card: the app's SD path is fixed once per test run, not per test. */
	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
