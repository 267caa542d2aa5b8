package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * <p>【找回密码：选择方式】</p>
 * Intent 中 account 为要找回的账号，phone/email 为其绑定的手机和邮箱；点击其一即向其发送验证码或重置邮件
 */
public class FindPasswordView extends PageBuilder {

	@Override
	public LinearLayout createView(Activity activity) {
		Intent intent = activity.getIntent();
		String account = intent.getStringExtra("account");
		String phone = intent.getStringExtra("phone");
		String email = intent.getStringExtra("email");

		LinearLayout main_ll = PageViews.body(activity, "找回密码");
		PageViews.text(activity, main_ll, "账号：" + account);

		RadioGroup group = new RadioGroup(activity);
		RadioButton phone_rb = new RadioButton(activity);
		phone_rb.setText("通过手机找回：" + phone);
		RadioButton email_rb = new RadioButton(activity);
		email_rb.setText("通过邮箱找回：" + email);
		AccountClickListener listener = new AccountClickListener(this, account, activity, phone_rb, phone, email_rb, email);
		phone_rb.setOnClickListener(listener);
		email_rb.setOnClickListener(listener);
		if (TextUtils.isEmpty(phone)) {
			phone_rb.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(email)) {
			email_rb.setVisibility(View.GONE);
		}
		group.addView(phone_rb);
		group.addView(email_rb);
		main_ll.addView(group);

		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}
}
