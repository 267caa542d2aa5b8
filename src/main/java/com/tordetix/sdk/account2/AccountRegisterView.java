package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.util.StringUtils;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【账号注册页面】</p>
 * 预填服务器分配的账号（可修改），输入密码并同意用户协议后注册；Intent 中 uid 为服务器分配的用户ID
 */
public class AccountRegisterView extends PageBuilder {
	EditText accountInput;
	EditText pwdInput;

	@Override
	public LinearLayout createView(final Activity activity) {
		final String uid = activity.getIntent().getStringExtra("uid");

		LinearLayout main_ll = PageViews.body(activity, "账号注册");
		accountInput = PageViews.input(activity, main_ll, "请输入账号", false);
		accountInput.setText(activity.getIntent().getStringExtra("account"));
		pwdInput = PageViews.input(activity, main_ll, "请输入密码", true);

		ButtonDialog submit = new ButtonDialog(activity, "注 册") {
			@Override
			public void onClick(View v) {
				register(activity, uid);
			}
		};
		// 勾选协议后注册按钮才可用
		main_ll.addView(new AgreementCheckListener(this, activity, submit, activity));
		main_ll.addView(submit);

		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}

	void register(Activity activity, String uid) {
		String account = accountInput.getText().toString();
		String password = pwdInput.getText().toString();
		if (!StringUtils.isValidLength(account, 4, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_uid_is_empty"));
		} else if (!StringUtils.isValidLength(password, 6, 12)) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_pwd_is_empty"));
		} else {
			try {
				AccountManager.getInstance().register(activity, account, password, uid);
			} catch (Exception e) {
				NSdkLogger.getInstance().error("[ 账号注册 ] 提交信息异常：", e);
				ToastManager.getInstance().show(activity, resources.getString(activity, "register_excep_toast") + e.getMessage());
			}
		}
	}
}
