package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.platform.OthersLogin;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.bean.NSRoleInfo;
import com.tordetix.sdk.activity.FloatPersonalActivity;
import com.tordetix.sdk.activity.FloatWindowActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import server.YhServer;

/** The game after login: account switch and logout, the float and its pages, the role report, the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class FloatAndSwitchTest {
	static final String USER_CENTRE = "http://127.0.0.1:" + YhServer.PORT + "/";

	StandIns servers;
	final List<Integer> switches = new ArrayList<>();

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
		servers.yh.addAccount("player02", "secret88");
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Starts the app and logs player01 into the game; the game listens for account switches. */
	MainActivity play() {
		MainActivity main = AppHost.launchToLogin();
		NSdk.getInstance().setAccountSwitchListener((code, data) -> switches.add(code));
		OthersLogin.login(main);
		AppHost.settle(500);
		logIn(AppHost.startNext(), "player01", "secret99");
		return main;
	}

	/** Logs the account in on the login page and waits until the game has its new session. */
	void logIn(Activity page, final String account, String password) {
		final String before = OthersLogin.sid;
		AppHost.logIn(page, account, password);
		assertTrue(AppHost.settleUntil(() -> !before.equals(OthersLogin.sid) && account.equals(servers.yh.accountOf(OthersLogin.sid)), 20000));
	}

	static View view(Activity activity, String text) {
		return AppHost.find(activity.getWindow().getDecorView(), text);
	}

	/** Taps the float, then the item of its menu. */
	static void tapFloat(MainActivity main, String item) {
		view(main, "银汉").performClick();
		view(main, item).performClick();
		AppHost.settle(300);
	}

	/** Taps the float's "操作选项" and the item of the operation menu. */
	static void operationMenu(MainActivity main, int item) {
		tapFloat(main, "操作选项");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		AppHost.settle(300);
	}

	static WebView webView(Activity activity) {
		return (WebView) activity.findViewById(activity.getResources().getIdentifier("wv_main", "id", activity.getPackageName()));
	}

	@Test
	public void switchFromTheGameAndFromTheFloatLogsTheNewAccountIn() {
		MainActivity main = play();
		NSdk.getInstance().accountSwitch(main);
		AppHost.settle(500);
		assertEquals(List.of(60), switches);
		logIn(AppHost.startNext(), "player02", "secret88");

		operationMenu(main, 1); // 切换账号
		logIn(AppHost.startNext(), "player01", "secret99");
		assertEquals(List.of(60, 60), switches);
		assertNotNull(view(main, "银汉"));

		operationMenu(main, 0); // 注销账号
		assertEquals(List.of(60, 60, 60), switches);
		assertNull(view(main, "银汉"));
	}

	@Test
	public void floatOpensTheUserCentreTheWebPagesAndTheTestInfo() {
		servers.yh.putPage("/index", "<html><body>个人中心</body></html>");
		servers.yh.putPage("/UserCenter/bindMobile", "<html><body>绑定手机</body></html>");
		servers.yh.putPage("/float/gamecenter", "<html><body><a href=\"/games/other.apk\">下载</a></body></html>");
		MainActivity main = play();

		tapFloat(main, "绑定手机");
		FloatPersonalActivity personal = (FloatPersonalActivity) AppHost.startNext();
		Intent intent = personal.getIntent();
		assertEquals(USER_CENTRE + "secure/authenticate", intent.getStringExtra("mUrl"));
		AppHost.loadPage(webView(personal), intent.getStringExtra("mUrl"), intent.getStringExtra("paramStr").getBytes());
		assertEquals(USER_CENTRE + "UserCenter/bindMobile", shadowOf(webView(personal)).getLastLoadedUrl());
		assertNotNull(view(personal, "个人中心"));

		tapFloat(main, "游戏中心");
		FloatWindowActivity centre = (FloatWindowActivity) AppHost.startNext();
		WebView page = webView(centre);
		assertTrue(AppHost.loadPage(page, shadowOf(page).getLastLoadedUrl(), null).startsWith(USER_CENTRE + "float/gamecenter?"));
		assertNotNull(view(centre, "游戏中心"));
		shadowOf(page).getDownloadListener().onDownloadStart(USER_CENTRE + "games/other.apk", "", "", "application/vnd.android.package-archive", 1024);
		DownloadManager downloads = (DownloadManager) centre.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(downloads).getRequestCount());
		assertEquals(Uri.parse(USER_CENTRE + "games/other.apk"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

		operationMenu(main, 2); // 测试结果
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("接口测试结果(覆盖安装请先清空)", shadowOf(result).getTitle().toString());
		result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // 复制
		AppHost.settle(300);
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roleReportShowsInTheFloatMenu() {
		MainActivity main = play();
		NSRoleInfo role = new NSRoleInfo();
		role.dataType = "2";
		role.roleId = "r-77";
		role.uid = StandIns.APP_ID + "_" + OthersLogin.uid;
		role.roleLevel = "12";
		role.roleName = "青云客";
		role.zoneId = "3";
		role.zoneName = "三区";
		role.roleCtime = "1700000000";
		role.roleLevelMtime = "1700000500";
		NSdk.getInstance().submitGameInfo(main, role);

		operationMenu(main, 3); // 角色信息
		String shown = AppHost.texts(AppHost.dialog().getWindow().getDecorView()).toString();
		assertTrue(shown, shown.contains("dataType=2\nroleId=r-77\nuid=player01\nroleLevel=12\nroleName=青云客\nzoneId=3\nzoneName=三区"));
	}

	@Test
	public void pauseHidesTheFloatAndResumeShowsIt() {
		MainActivity main = play();
		assertNotNull(view(main, "银汉"));
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		assertNull(view(main, "银汉"));
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		assertNotNull(view(main, "银汉"));
	}

	@Test
	public void closedSwitchPageUnreachablePageAndRoleWithoutUid() throws Exception {
		MainActivity main = play();
		operationMenu(main, 1); // 切换账号, then the page is closed
		Activity page = AppHost.startNext();
		view(page, "关 闭").performClick();
		AppHost.settle(300);
		assertEquals(List.of(61), switches);
		assertTrue(page.isFinishing());

		logIn(startLogin(main), "player01", "secret99");
		servers.yh.stop();
		tapFloat(main, "活动");
		FloatWindowActivity sale = (FloatWindowActivity) AppHost.startNext();
		assertNull(AppHost.loadPage(webView(sale), shadowOf(webView(sale)).getLastLoadedUrl(), null));
		assertEquals("file:///android_asset/yhsdk/yysdk_time_out.html", shadowOf(webView(sale)).getLastLoadedUrl());
		sale.getAssets().open("yhsdk/yysdk_time_out.html").close();

		NSRoleInfo role = new NSRoleInfo();
		role.roleName = "无名";
		NSdk.getInstance().submitGameInfo(main, role);
		assertEquals("uid传值不能为空", ShadowToast.getTextOfLatestToast());
		operationMenu(main, 3); // 角色信息: nothing reported
		assertEquals("请先调用/触发上传角色信息接口", ShadowToast.getTextOfLatestToast());
	}

	/** The game's login again after the player left the switch page: the login page. */
	Activity startLogin(MainActivity main) {
		AppHost.settle(1200);
		OthersLogin.login(main);
		AppHost.settle(500);
		return AppHost.startNext();
	}
}
