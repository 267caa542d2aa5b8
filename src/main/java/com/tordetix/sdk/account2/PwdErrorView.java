package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account.CaptchaGenerator;
import com.tordetix.sdk.util.StringUtils;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【密码错误验证页面】</p>
 * 密码连续错误后打开：账号、密码（Intent 中 username/password 预填）和图形验证码，验证码正确才提交登录
 */
public class PwdErrorView extends PageBuilder {
	EditText uidInput;
	EditText pwdInput;
	EditText captchaInput;
	ImageView captchaImage;
	private BackgroundClickListener refresh;

	@Override
	public LinearLayout createView(final Activity activity) {
		Intent intent = activity.getIntent();

		LinearLayout main_ll = PageViews.body(activity, "安全验证");
		PageViews.text(activity, main_ll, "密码错误次数过多，请输入验证码后登录");
		uidInput = PageViews.input(activity, main_ll, "请输入账号", false);
		uidInput.setText(intent.getStringExtra("username"));
		pwdInput = PageViews.input(activity, main_ll, "请输入密码", true);
		pwdInput.setText(intent.getStringExtra("password"));

		LinearLayout captcha_ll = new LinearLayout(activity);
		captcha_ll.setOrientation(LinearLayout.HORIZONTAL);
		captchaInput = PageViews.input(activity, captcha_ll, "请输入验证码", false);
		captchaInput.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// 点击验证码图片换一张
		captchaImage = new ImageView(activity);
		refresh = new BackgroundClickListener(this, captchaImage);
		captchaImage.setOnClickListener(refresh);
		refresh.onClick(captchaImage);
		captcha_ll.addView(captchaImage);
		main_ll.addView(captcha_ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		main_ll.addView(new ButtonDialog(activity, "登 录") {
			@Override
			public void onClick(View v) {
				submit(activity);
			}
		});
		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}

	void submit(Activity activity) {
		String username = uidInput.getText().toString();
		String password = pwdInput.getText().toString();
		if (!StringUtils.isValidLength(username, 4, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_uid_is_empty"));
		} else if (!StringUtils.isValidLength(password, 6, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_pwd_is_empty"));
		} else if (!CaptchaGenerator.getInstance().verify(captchaInput.getText().toString())) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "captcha_error"));
			captchaInput.setText("");
			refresh.onClick(captchaImage);
		} else {
			try {
				AccountManager.getInstance().resetPwdErrorCount();
				AccountManager.getInstance().login(activity, username, password);
			} catch (Exception e) {
				NSdkLogger.getInstance().error("[ 账号登录 ] 提交信息异常：", e);
				ToastManager.getInstance().show(activity, resources.getString(activity, "login_excep_toast"));
			}
		}
	}
}
