package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.util.StringUtils;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【手机注册页面】</p>
 * 手机号、短信验证码和密码，注册成功即登录。
 * 以 PHONE_VERIFY 打开时为手机账号找回密码：Intent 中 contract 为已发送验证码的手机号，提交验证码和新密码
 */
public class PhoneRegisterView extends PageBuilder {
	EditText phoneInput;
	EditText vcodeInput;
	EditText pwdInput;
	Button sendButton;
	CountDownTimer countDown;
	private boolean verify = false;

	@Override
	public LinearLayout createView(final Activity activity) {
		Intent intent = activity.getIntent();
		String contract = intent.getStringExtra("contract");
		verify = ActivityLayout.PHONE_VERIFY_ACTIVITY.toString().equals(intent.getStringExtra("layoutId"));

		LinearLayout main_ll = PageViews.body(activity, verify ? "手机找回密码" : "手机注册");
		phoneInput = PageViews.input(activity, main_ll, "请输入手机号", false);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		LinearLayout vcode_ll = new LinearLayout(activity);
		vcode_ll.setOrientation(LinearLayout.HORIZONTAL);
		vcodeInput = PageViews.input(activity, vcode_ll, "请输入验证码", false);
		vcodeInput.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		sendButton = new Button(activity);
		sendButton.setText(resources.getString(activity, "phone_login_btn"));
		vcode_ll.addView(sendButton);
		main_ll.addView(vcode_ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		countDown = new SendCountDown(activity);

		if (verify) {
			phoneInput.setText(contract);
			phoneInput.setEnabled(false);
			sendButton.setOnClickListener(new ResendCodeClickListener(this, activity, contract, countDown));
		} else {
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendCode(activity);
				}
			});
		}

		pwdInput = PageViews.input(activity, main_ll, verify ? "请输入新密码" : "请输入密码", true);
		main_ll.addView(new ButtonDialog(activity, verify ? "确 定" : "注 册") {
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
		if (verify) {
			// 验证码已在上一步发出
			countDown.start();
		}
	}

	@Override
	public void onDestroy() {
		countDown.cancel();
	}

	void sendCode(Activity activity) {
		if (!isPhoneNumber(phoneInput.getText().toString())) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "phone_number_invalid"));
			return;
		}
		phoneInput.setEnabled(false);
		try {
			AccountManager.getInstance().sendSmsCode(activity, sendButton, countDown, phoneInput, false);
		} catch (Exception e) {
			NSdkLogger.getInstance().error("[ 手机注册 ] 获取验证码异常：", e);
			phoneInput.setEnabled(true);
			ToastManager.getInstance().show(activity, resources.getString(activity, "phone_vcode_excpt_toast"));
		}
	}

	void submit(Activity activity) {
		String phone = phoneInput.getText().toString();
		String vcode = vcodeInput.getText().toString();
		String password = pwdInput.getText().toString();
		if (!isPhoneNumber(phone)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "phone_number_invalid"));
		} else if (TextUtils.isEmpty(vcode)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "phone_vcode_empty"));
		} else if (!StringUtils.isValidLength(password, 6, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_pwd_is_empty"));
		} else {
			try {
				if (verify) {
					AccountManager.getInstance().validateSmsCode(activity, phone, vcode, password, password);
				} else {
					AccountManager.getInstance().verifyPhoneCode(activity, phone, vcode, password, password);
				}
			} catch (Exception e) {
				NSdkLogger.getInstance().error("[ 手机注册 ] 提交信息异常：", e);
				ToastManager.getInstance().show(activity, resources.getString(activity, "register_excep_toast") + e.getMessage());
			}
		}
	}

	static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 验证码重发倒计时：按钮上显示剩余秒数，结束后可修改手机号并重新获取
	 */
	class SendCountDown extends CountDownTimer {
		final Activity activity;

		SendCountDown(Activity activity) {
			super(60000L, 1000L);
			this.activity = activity;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			sendButton.setEnabled(false);
			sendButton.setText(String.format(resources.getString(activity, "phone_vcode_countdowntimer"), "" + millisUntilFinished / 1000));
		}

		@Override
		public void onFinish() {
			sendButton.setEnabled(true);
			sendButton.setText(resources.getString(activity, "phone_vcode_reget"));
			phoneInput.setEnabled(!verify);
		}
	}
}
