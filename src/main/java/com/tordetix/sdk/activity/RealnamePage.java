package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordetix.sdk.account2.PageBuilder;
import com.tordetix.sdk.account2.PageViews;
import com.tordetix.sdk.util.DebugHelper;

/**
 * <p>【实名认证页面】</p>
 * 姓名和身份证号；Intent 中 account 为认证的账号，flag 为 login（登录时要求认证）或 home（首页打开）
 */
public class RealnamePage extends PageBuilder {
	final DebugHelper debugHelper = DebugHelper.getInstance();
	String account;
	String flag;

	@Override
	public LinearLayout createView(Activity activity) {
		Intent intent = activity.getIntent();
		account = intent.getStringExtra("account");
		flag = intent.getStringExtra("flag");

		LinearLayout main_ll = PageViews.body(activity, "实名认证");
		PageViews.text(activity, main_ll, "根据国家规定，游戏账号需完成实名认证：" + account);
		EditText name_et = PageViews.input(activity, main_ll, "请输入真实姓名", false);
		EditText idcard_et = PageViews.input(activity, main_ll, "请输入身份证号码", false);
		main_ll.addView(new RealnameSubmitListener(this, activity, "提 交", name_et, activity, idcard_et));
		return main_ll;
	}
}
