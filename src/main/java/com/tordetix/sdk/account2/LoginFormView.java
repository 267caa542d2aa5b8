package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account.AccountStore;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.item.OptionRowView;
import com.tordetix.sdk.model.ButtonConfig;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONObject;

/**
 * <p>【账号登录页面】</p>
 * 账号、密码输入框和登录按钮；Intent 中的 username/password 用于预填，否则预填最近登录的账号。
 * 忘记密码链接按账号找回密码，底部一行打开手机注册和一键注册
 */
public class LoginFormView extends PageBuilder implements View.OnClickListener {
	EditText uidInput;
	EditText pwdInput;
	View clearButton;
	View clearIcon;
	View forgetLink;

	@Override
	public LinearLayout createView(Activity activity) {
		Intent intent = activity.getIntent();

		LinearLayout main_ll = new LinearLayout(activity);
		main_ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		main_ll.setOrientation(LinearLayout.VERTICAL);
		main_ll.setPadding(40, 30, 40, 30);

		TextView title = new TextView(activity);
		title.setText("账号登录");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		main_ll.addView(title);

		uidInput = new EditText(activity);
		uidInput.setHint("请输入账号");
		uidInput.setSingleLine(true);
		uidInput.setKeyListener(new UidKeyListener(this));
		main_ll.addView(uidInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout pwd_ll = new LinearLayout(activity);
		pwd_ll.setOrientation(LinearLayout.HORIZONTAL);
		pwd_ll.setGravity(Gravity.CENTER_VERTICAL);
		pwdInput = new EditText(activity);
		pwdInput.setHint("请输入密码");
		pwdInput.setSingleLine(true);
		pwdInput.setKeyListener(new PwdKeyListener(this));
		pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pwd_ll.addView(pwdInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// 清空密码
		LinearLayout clear_ll = new LinearLayout(activity);
		clear_ll.setGravity(Gravity.CENTER);
		clear_ll.setOnClickListener(this);
		ImageView clear_iv = new ImageView(activity);
		clear_iv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		clear_ll.addView(clear_iv);
		clearButton = clear_ll;
		clearIcon = clear_iv;
		pwd_ll.addView(clear_ll, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		pwdInput.addTextChangedListener(new ClearButtonWatcher(this));
		main_ll.addView(pwd_ll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		TextView forget_tv = new TextView(activity);
		forget_tv.setText("忘记密码");
		forget_tv.setGravity(Gravity.RIGHT);
		forget_tv.setOnClickListener(this);
		forgetLink = forget_tv;
		main_ll.addView(forget_tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		main_ll.addView(new LoginClickListener(this, activity, "登 录", activity));
		if (ActivityLayout.SWITCH_ACCOUNT_ACTIVITY.toString().equals(intent.getStringExtra("layoutId"))) {
			main_ll.addView(new SwitchAccountClickListener(this, activity, "关 闭", activity));
		}
		int linkColor = Color.rgb(102, 113, 136);
		main_ll.addView(new OptionRowView.Builder(activity)
				.setFirstItem(new ButtonConfig("手机注册", linkColor, ActivityLayout.PHONE_REGISTER_ACTIVITY))
				.setSecondItem(new ButtonConfig("一键注册", linkColor, ActivityLayout.ACCOUNT_REGISTER_ACTIVITY))
				.build());

		String username = intent.getStringExtra("username");
		String password = intent.getStringExtra("password");
		if (username == null) {
			AccountStore store = AccountManager.getInstance().getAccountStore(activity);
			username = store.getLastAccount();
			for (JSONObject saved : store.listAccounts(AccountStore.AccountKey.account)) {
				if (saved.optString("username").equals(username)) {
					password = saved.optString("password");
				}
			}
		}
		uidInput.setText(username);
		pwdInput.setText(password);

		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}

	@Override
	public void onClick(View v) {
		if (v == forgetLink) {
			findPassword((Activity) v.getContext());
		} else {
			pwdInput.setText("");
		}
	}

	/**
	 * 找回输入框中账号的密码
	 */
	void findPassword(Activity activity) {
		String account = uidInput.getText().toString();
		if (account.length() == 0) {
			ToastManager.getInstance().show(activity, resources.getString(activity, "findpwd_no_account"));
			return;
		}
		try {
			AccountManager.getInstance().findAccount(activity, account);
		} catch (Exception e) {
			NSdkLogger.getInstance().error("[ 找回密码 ] 提交账号异常：", e);
			ToastManager.getInstance().show(activity, resources.getString(activity, "login_excep_toast"));
		}
	}

	/**
	 * 关闭登录页，回调登录取消
	 */
	@Override
	public void onBackPressed(Activity activity) {
		if (AccountManager.getInstance().loginCallback != null) {
			AccountManager.getInstance().loginCallback.callback(206, "取消登录");
		}
		activity.finish();
	}
}
