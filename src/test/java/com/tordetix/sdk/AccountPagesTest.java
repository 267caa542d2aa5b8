package com.tordetix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.platform.OthersLogin;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tencent.tmgp.tordetix.hsqy.R;
import com.tordetix.sdk.account.CaptchaGenerator;
import com.tordetix.sdk.activity.ActivityLayout;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account pages YhSDKActivity hosts: register, phone register, find password, captcha, real name, agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	StandIns servers;

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Taps "touch to login" and returns the SDK's login page. */
	static YhSDKActivity openLoginPage() {
		MainActivity main = AppHost.launchToLogin();
		((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
		AppHost.settle(500);
		return next();
	}

	/** A page opened as AccountManager.openActivity opens it, with its extras in pairs. */
	static YhSDKActivity openPage(ActivityLayout layout, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YhSDKActivity.class);
		intent.putExtra("layoutId", layout.toString());
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return Robolectric.buildActivity(YhSDKActivity.class, intent).setup().get();
	}

	static YhSDKActivity next() {
		return (YhSDKActivity) AppHost.startNext();
	}

	static TextView view(Activity page, String textOrHint) {
		TextView view = AppHost.find(page.getWindow().getDecorView(), textOrHint);
		assertNotNull(textOrHint + " in " + AppHost.screen(page), view);
		return view;
	}

	static void type(Activity page, String hint, String text) {
		view(page, hint).setText(text);
	}

	static void tap(Activity page, String text) {
		view(page, text).performClick();
		AppHost.settle(1500);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	void assertLoggedInAs(String account) {
		assertTrue(AppHost.settleUntil(() -> MainActivity.isloadCLib, 20000));
		assertTrue(OthersLogin.isLogined);
		assertEquals(account, servers.yh.accountOf(OthersLogin.sid));
	}

	static String captchaText() throws ReflectiveOperationException {
		Field text = CaptchaGenerator.class.getDeclaredField("captchaText");
		text.setAccessible(true);
		return (String) text.get(CaptchaGenerator.getInstance());
	}

	static CheckBox checkBox(View root) {
		if (root instanceof CheckBox) {
			return (CheckBox) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				CheckBox found = checkBox(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void quickRegisterShowsTheAgreementAndLogsInTheNewAccount() {
		YhSDKActivity login = openLoginPage();
		tap(login, "一键注册");
		YhSDKActivity register = next();
		assertTrue(login.isFinishing());
		String account = view(register, "请输入账号").getText().toString();
		assertEquals("yh100001", account);

		tap(register, "  我已阅读并同意《用户服务协议》");
		YhSDKActivity agreement = next();
		assertTrue(AppHost.texts(agreement.getWindow().getDecorView()).contains("用户协议"));
		agreement.onBackPressed();
		assertTrue(agreement.isFinishing());

		type(register, "请输入密码", "fresh123");
		tap(register, "注 册");
		assertLoggedInAs(account);
		assertTrue(register.isFinishing());
	}

	@Test
	public void phoneRegisterWithTheSmsCodeLogsIn() {
		YhSDKActivity login = openLoginPage();
		tap(login, "手机注册");
		YhSDKActivity phone = next();
		type(phone, "请输入手机号", "13900002222");
		tap(phone, "获取验证码");
		assertEquals("验证码已发送", toast());
		assertTrue(AppHost.texts(phone.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("秒后重新获取")));

		type(phone, "请输入验证码", servers.yh.codeSentTo("13900002222"));
		type(phone, "请输入密码", "phone123");
		tap(phone, "注 册");
		assertLoggedInAs("13900002222");
	}

	@Test
	public void findPasswordByPhoneSetsANewPasswordToLogInWith() {
		servers.yh.bindPhone("player01", "13800001111");
		YhSDKActivity login = openLoginPage();
		type(login, "请输入账号", "player01");
		tap(login, "忘记密码");
		YhSDKActivity choice = next();
		tap(choice, "通过手机找回：13800001111");
		YhSDKActivity vcode = next();
		type(vcode, "请输入验证码", servers.yh.codeSentTo("13800001111"));
		type(vcode, "请输入新密码", "renewed88");
		tap(vcode, "确 定");

		AlertDialog done = (AlertDialog) AppHost.dialog();
		assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("密码已重置，请使用新密码登录"));
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(500);
		YhSDKActivity again = next();
		assertEquals("renewed88", view(again, "请输入密码").getText().toString());
		tap(again, "登 录");
		assertLoggedInAs("player01");
	}

	@Test
	public void afterFourWrongPasswordsTheCaptchaPageLogsIn() throws Exception {
		YhSDKActivity login = openLoginPage();
		type(login, "请输入账号", "player01");
		for (int i = 0; i < 4; i++) {
			type(login, "请输入密码", "wrong-pass");
			tap(login, "登 录");
			assertEquals("账号或密码错误", toast());
		}
		type(login, "请输入密码", "secret99");
		tap(login, "登 录");
		YhSDKActivity captcha = next();
		assertTrue(login.isFinishing());
		assertEquals("player01", view(captcha, "请输入账号").getText().toString());

		type(captcha, "请输入验证码", captchaText());
		tap(captcha, "登 录");
		assertLoggedInAs("player01");
	}

	@Test
	public void aLoginThatNeedsARealNameCompletesAfterTheCheck() {
		servers.yh.requireRealName("player01");
		YhSDKActivity login = openLoginPage();
		type(login, "请输入账号", "player01");
		type(login, "请输入密码", "secret99");
		tap(login, "登 录");
		YhSDKActivity realName = next();
		assertFalse(MainActivity.isloadCLib);

		type(realName, "请输入真实姓名", "张三");
		type(realName, "请输入身份证号码", "11010119900307123X");
		tap(realName, "提 交");
		assertLoggedInAs("player01");
		assertEquals("张三|11010119900307123X", servers.yh.realNameOf("player01"));
	}

	@Test
	public void registerPagesRefuseWhatTheyCheck() {
		AppHost.launchToLogin();
		YhSDKActivity register = openPage(ActivityLayout.ACCOUNT_REGISTER_ACTIVITY, "uid", "100001", "account", "yh100001");
		type(register, "请输入密码", "123");
		tap(register, "注 册");
		assertEquals("请输入6~12位密码", toast());
		checkBox(register.getWindow().getDecorView()).performClick();
		assertFalse(view(register, "注 册").isEnabled());
		assertFalse(register.isFinishing());

		YhSDKActivity phone = openPage(ActivityLayout.PHONE_REGISTER_ACTIVITY);
		type(phone, "请输入手机号", "1390000");
		tap(phone, "获取验证码");
		assertEquals("请输入11位手机号", toast());
		type(phone, "请输入手机号", "13900002222");
		tap(phone, "获取验证码");
		type(phone, "请输入验证码", "0" + servers.yh.codeSentTo("13900002222"));
		type(phone, "请输入密码", "phone123");
		tap(phone, "注 册");
		assertEquals("验证码错误", toast());
		assertFalse(phone.isFinishing());
	}

	@Test
	public void recoveryPagesRefuseWhatTheyCheckAndTheMailRouteEndsOnItsPage() {
		servers.yh.bindPhone("player01", "13800001111");
		servers.yh.bindEmail("player01", "p1@example.com");
		AppHost.launchToLogin();
		YhSDKActivity login = openPage(ActivityLayout.ACCOUNT_LOGIN_ACTIVITY);
		type(login, "请输入账号", "");
		tap(login, "忘记密码");
		assertEquals("请先输入要找回密码的账号", toast());

		YhSDKActivity vcode = openPage(ActivityLayout.FIND_PWD_VCODE_ACTIVITY, "contract", "13800001111", "account", "player01");
		type(vcode, "请输入验证码", "123456");
		type(vcode, "请输入新密码", "renewed88");
		tap(vcode, "确 定");
		assertEquals("验证码错误", toast());
		assertFalse(vcode.isFinishing());

		YhSDKActivity captcha = openPage(ActivityLayout.PWD_ERROR_ACTIVITY, "username", "player01", "password", "secret99");
		type(captcha, "请输入验证码", "0000");
		tap(captcha, "登 录");
		assertEquals("验证码错误，请重新输入", toast());

		YhSDKActivity realName = openPage(ActivityLayout.REAL_NAME_ACTIVITY, "account", "player01", "flag", "login");
		type(realName, "请输入真实姓名", "张三");
		type(realName, "请输入身份证号码", "1101011990");
		tap(realName, "提 交");
		assertEquals("请输入15位或18位身份证号码", toast());
		assertEquals(null, servers.yh.realNameOf("player01"));

		YhSDKActivity choice = openPage(ActivityLayout.FIND_PWD_TYPE_ACTIVITY, "account", "player01", "phone", "13800001111",
				"email", "p1@example.com");
		tap(choice, "通过邮箱找回：p1@example.com");
		YhSDKActivity finish = next();
		assertTrue(AppHost.texts(finish.getWindow().getDecorView()).contains("重置密码的邮件已发送至p1@example.com，请按邮件提示设置新密码"));
		tap(finish, "关 闭");
		assertTrue(finish.isFinishing());
	}
}
