package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.util.StringUtils;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【找回密码：验证码与新密码】</p>
 * Intent 中 contract 为验证码发往的手机，account 为要找回的账号；打开时开始重发倒计时
 */
public class VcodeLoginPanel extends PageBuilder {
	TextView resendView;
	EditText vcodeInput;
	EditText pwdInput;
	private VcodeCountDownTimer countDown = null;

	@Override
	public LinearLayout createView(final Activity activity) {
		Intent intent = activity.getIntent();
		final String contract = intent.getStringExtra("contract");
		final String account = intent.getStringExtra("account");

		LinearLayout main_ll = PageViews.body(activity, "重置密码");
		PageViews.text(activity, main_ll, "验证码已发送至：" + contract);

		LinearLayout vcode_ll = new LinearLayout(activity);
		vcode_ll.setOrientation(LinearLayout.HORIZONTAL);
		vcodeInput = PageViews.input(activity, vcode_ll, "请输入验证码", false);
		vcodeInput.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		resendView = new TextView(activity);
		resendView.setOnClickListener(new ResendVcodeListener(this, activity, account, contract));
		vcode_ll.addView(resendView);
		main_ll.addView(vcode_ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		pwdInput = PageViews.input(activity, main_ll, "请输入新密码", true);
		pwdInput.setKeyListener(new AlnumKeyListener(this));

		main_ll.addView(new ButtonDialog(activity, "确 定") {
			@Override
			public void onClick(View v) {
				submit(activity, account);
			}
		});
		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
		countDown = new VcodeCountDownTimer(this, 60000L, 1000L, activity);
		countDown.start();
	}

	@Override
	public void onDestroy() {
		if (countDown != null) {
			countDown.cancel();
		}
	}

	void submit(Activity activity, String account) {
		String vcode = vcodeInput.getText().toString();
		String password = pwdInput.getText().toString();
		if (TextUtils.isEmpty(vcode)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "phone_vcode_empty"));
		} else if (!StringUtils.isValidLength(password, 6, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_pwd_is_empty"));
		} else {
			try {
				AccountManager.getInstance().forgotPassword(activity, account, vcode, password, password);
			} catch (Exception e) {
				NSdkLogger.getInstance().error("[ 找回密码 ] 提交新密码异常：", e);
				ToastManager.getInstance().show(activity, resources.getString(activity, "register_excep_toast") + e.getMessage());
			}
		}
	}
}
