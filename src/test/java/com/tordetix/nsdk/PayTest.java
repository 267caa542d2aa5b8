package com.tordetix.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.platform.OthersLogin;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tencent.tmgp.tordetix.hsqy.R;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.tool.NSdkTools;
import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.activity.YhTransParentActivity;
import com.unionpay.uppay.PayActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Pay: from the game's NSdk.pay through the sign, the order confirm and the pay page to the game's pay listener. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	StandIns servers;
	MainActivity main;
	/** The codes the game's pay listener was given. */
	final List<Integer> results = new ArrayList<>();

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Launches the game, taps "touch to login" and logs in on the SDK's login page. */
	void login() {
		main = AppHost.launchToLogin();
		tap(AppHost.find(main.getWindow().getDecorView(), main.getString(R.string.touchToLogin)));
		AppHost.settle(500);
		AppHost.logIn(AppHost.startNext(), "player01", "secret99");
		assertTrue(AppHost.settleUntil(() -> OthersLogin.isLogined, 20000));
	}

	/** A tap on a view reaches the first view up the tree that takes clicks. */
	static void tap(View view) {
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	static View view(Activity activity, String idName) {
		return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/** The game's order: 60 diamonds for 6 yuan, told apart by its private field. */
	static NSPayInfo order(String privateField) {
		NSPayInfo info = new NSPayInfo();
		info.gameName = "幻城";
		info.productId = "diamond60";
		info.productName = "60钻石";
		info.productDesc = "60颗钻石";
		info.uid = OthersLogin.uid;
		info.roleId = "role-1";
		info.roleName = "勇者";
		info.roleLevel = 12;
		info.serverId = 3;
		info.serverName = "三区";
		info.price = 600;
		info.ratio = 10;
		info.buyNum = 1;
		info.coinNum = 60;
		info.privateField = privateField;
		return info;
	}

	/** The game pays: NSdk.pay with the game's listener, then the sign. */
	void gamePays(NSPayInfo info) throws Exception {
		NSdk.getInstance().pay(main, info, (code, data) -> results.add(code));
		AppHost.settle(1500);
	}

	/** The game pays and the user goes on from the order confirm ("下一步"): the pay page. */
	YhSDKActivity pay(NSPayInfo info) throws Exception {
		gamePays(info);
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		return (YhSDKActivity) AppHost.startNext();
	}

	/** The code the game's pay listener was given next. */
	int nextResult() {
		assertTrue(AppHost.settleUntil(() -> !results.isEmpty(), 10000));
		return results.remove(0);
	}

	static void installApp(String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	static void clickDialogButton(int which) {
		((AlertDialog) AppHost.dialog()).getButton(which).performClick();
		AppHost.settle(300);
	}

	@Test
	public void weChatH5PayQueriesTheOrderOnReturn() throws Exception {
		login();
		installApp("com.tencent.mm");
		YhSDKActivity page = pay(order("order-1"));
		assertEquals("￥6.0", ((android.widget.TextView) view(page, "tv_payNum")).getText().toString());
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		YhTransParentActivity wx = (YhTransParentActivity) AppHost.startNext();
		assertTrue(page.isFinishing());
		AppHost.leaveAndReturn(wx);
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE); // "微信支付取消": 取消
		assertEquals(32, nextResult());
		assertTrue(wx.isFinishing());

		page = pay(order("order-2"));
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		wx = (YhTransParentActivity) AppHost.startNext();
		servers.yh.markPaid(servers.nsdk.orderOf("order-2"));
		AppHost.leaveAndReturn(wx);
		assertEquals(30, nextResult());
		assertTrue(wx.isFinishing());
	}

	@Test
	public void weChatUnionPayQueriesTheOrderOnReturn() throws Exception {
		login();
		YhSDKActivity page = pay(order("order-1"));
		view(page, "img_tencent").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		AppHost.settle(1500);
		AppHost.leaveAndReturn(page);
		assertEquals(32, nextResult());
		assertEquals("未支付", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());

		page = pay(order("order-2"));
		view(page, "img_tencent").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		AppHost.settle(1500);
		servers.yh.markPaid(servers.nsdk.orderOf("order-2"));
		AppHost.leaveAndReturn(page);
		assertEquals(30, nextResult());
		assertTrue(page.isFinishing());
	}

	@Test
	public void alipayAnswersTheCashiersResult() throws Exception {
		login();
		YhSDKActivity page = pay(order("order-1"));
		view(page, "img_alipay").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		assertEquals(32, nextResult());
		assertTrue(page.isFinishing());

		PayTask.userPaysNext();
		page = pay(order("order-2"));
		view(page, "img_alipay").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		assertEquals(30, nextResult());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unionPayAnswersThePluginsResult() throws Exception {
		login();
		installApp("com.unionpay.uppay");
		YhSDKActivity page = pay(order("order-1"));
		view(page, "img_unionpay").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		AppHost.settle(1500);
		AppHost.deliverResult(page, AppHost.startNext());
		assertNotNull(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "用户取消了支付"));
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE); // 确定
		assertEquals(32, nextResult());
		assertTrue(page.isFinishing());

		PayActivity.userPaysNext();
		page = pay(order("order-2"));
		view(page, "img_unionpay").performClick();
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		AppHost.settle(1500);
		AppHost.deliverResult(page, AppHost.startNext());
		clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(30, nextResult());
	}

	/** Fills the card form: the 10 yuan face value, the card's number and password, then submits it. */
	static YhSDKActivity submitCard(YhSDKActivity payPage, String number, String password) {
		AppHost.find(payPage.getWindow().getDecorView(), "充值卡支付").performClick();
		YhSDKActivity card = (YhSDKActivity) AppHost.startNext();
		AppHost.find(card.getWindow().getDecorView(), "10元").performClick();
		AppHost.find(card.getWindow().getDecorView(), "请输入充值卡卡号").setText(number);
		AppHost.find(card.getWindow().getDecorView(), "请输入充值卡密码").setText(password);
		AppHost.find(card.getWindow().getDecorView(), "确认充值").performClick();
		AppHost.settle(1500);
		return card;
	}

	@Test
	public void cardPayIsTakenOnlyForAValidCard() throws Exception {
		login();
		YhSDKActivity card = submitCard(pay(order("order-1")), "1234567890", "card-pwd");
		assertEquals("充值卡无效", ShadowToast.getTextOfLatestToast());
		assertFalse(card.isFinishing());
		assertTrue(results.isEmpty());
		card.onBackPressed();
		assertEquals(32, nextResult());

		servers.yh.addCard("1234567890", "card-pwd", 10);
		card = submitCard(pay(order("order-2")), "1234567890", "card-pwd");
		assertEquals(30, nextResult());
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		AppHost.settle(2000);
		assertTrue(card.isFinishing());
	}

	/** Runs the loaded page's script as the WebView would: its calls on the JavaScript interface "webview", in order. */
	static void runPage(WebView webView) throws Exception {
		String html;
		try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		Object js = shadowOf(webView).getJavascriptInterface("webview");
		Matcher call = Pattern.compile("window\\.webview\\.(\\w+)\\(([^)]*)\\)").matcher(html);
		while (call.find()) {
			List<String> args = new ArrayList<>();
			Matcher arg = Pattern.compile("\"([^\"]*)\"").matcher(call.group(2));
			while (arg.find()) {
				args.add(arg.group(1));
			}
			Class<?>[] types = new Class<?>[args.size()];
			java.util.Arrays.fill(types, String.class);
			Method method = js.getClass().getMethod(call.group(1), types);
			method.invoke(js, args.toArray());
		}
		AppHost.settle(300);
	}

	@Test
	public void gatewayPayReachesTheGatewayPageAndItsCallback() throws Exception {
		login();
		servers.nsdk.useGateway(true);
		gamePays(order("order-1"));
		NsdkH5WebView h5 = (NsdkH5WebView) AppHost.startNext();
		String orderNo = servers.nsdk.orderOf("order-1");
		assertEquals("http://127.0.0.1:18081/pay/gateway/page?order=" + orderNo, shadowOf(h5.h5WebView).getLastLoadedUrl());
		runPage(h5.h5WebView);
		assertEquals(32, nextResult());
		assertTrue(h5.isFinishing());

		gamePays(order("order-2"));
		h5 = (NsdkH5WebView) AppHost.startNext();
		servers.nsdk.markPaid(servers.nsdk.orderOf("order-2"));
		runPage(h5.h5WebView);
		assertEquals(30, nextResult());
	}

	@Test
	public void theDeviceIpSentWithAPayIsTheWifiAddress() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("192.168.1.23", NSdkTools.getDeviceIP(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void fieldChecksAndARefusedSignAnswerTheGame() throws Exception {
		login();
		NSPayInfo noName = order("order-1");
		noName.gameName = "";
		gamePays(noName);
		assertEquals("gameName不能为空", ShadowToast.getTextOfLatestToast());
		NSPayInfo noPrice = order("order-1");
		noPrice.price = 0;
		gamePays(noPrice);
		assertEquals("price传值不能为0", ShadowToast.getTextOfLatestToast());
		assertTrue(results.isEmpty());

		servers.nsdk.addApp(StandIns.APP_ID, "another-key");
		gamePays(order("order-1"));
		assertEquals(31, nextResult());
		assertEquals(null, servers.nsdk.orderOf("order-1"));
	}

	@Test
	public void leavingThePayPageOrAFailedWeChatSignAnswersTheGame() throws Exception {
		login();
		YhSDKActivity page = pay(order("order-1"));
		page.onBackPressed();
		assertEquals(32, nextResult());
		assertTrue(page.isFinishing());

		page = pay(order("order-2"));
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		assertEquals("未检测到微信客户端，请先安装微信！", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		installApp("com.tencent.mm");
		servers.yh.addApp(StandIns.APP_ID, "another-key");
		AppHost.settle(1500);
		AppHost.find(page.getWindow().getDecorView(), "立即支付").performClick();
		YhTransParentActivity wx = (YhTransParentActivity) AppHost.startNext();
		assertEquals(31, nextResult());
		assertTrue(wx.isFinishing());
	}
}
