package com.tordetix.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.tordetix.sdk.account2.AccountRegisterView;
import com.tordetix.sdk.account2.AgreementPage;
import com.tordetix.sdk.account2.FindPasswordView;
import com.tordetix.sdk.account2.FindPwdFinishView;
import com.tordetix.sdk.account2.LoginFormView;
import com.tordetix.sdk.account2.PageBuilder;
import com.tordetix.sdk.account2.PhoneRegisterView;
import com.tordetix.sdk.account2.PwdErrorView;
import com.tordetix.sdk.account2.VcodeLoginPanel;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.activity.PayPage;
import com.tordetix.sdk.activity.PayPanel;
import com.tordetix.sdk.activity.RealnamePage;

/**
 * SDK 页面的宿主：按 Intent 附加参数 "layoutId"（ActivityLayout 名称）生成页面，
 * 并把生命周期、返回键和 Activity 结果转交给页面
 */
public class YhSDKActivity extends Activity {

	private PageBuilder page = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		page = createPage(getIntent().getStringExtra("layoutId"));
		if (page == null) {
			finish();
			return;
		}
		setContentView(page.createView(this));
		page.onShow(this);
	}

	private PageBuilder createPage(String layoutId) {
		if (ActivityLayout.ACCOUNT_LOGIN_ACTIVITY.toString().equals(layoutId)
				|| ActivityLayout.SWITCH_ACCOUNT_ACTIVITY.toString().equals(layoutId)) {
			return new LoginFormView();
		} else if (ActivityLayout.PAY_ACTIVITY.toString().equals(layoutId)) {
			return new PayPage();
		} else if (ActivityLayout.CARD_PAY_ACTIVITY.toString().equals(layoutId)) {
			return new PayPanel();
		} else if (ActivityLayout.ACCOUNT_REGISTER_ACTIVITY.toString().equals(layoutId)) {
			return new AccountRegisterView();
		} else if (ActivityLayout.AGREEMENT_ACTIVITY.toString().equals(layoutId)) {
			return new AgreementPage();
		} else if (ActivityLayout.PHONE_REGISTER_ACTIVITY.toString().equals(layoutId)
				|| ActivityLayout.PHONE_VERIFY_ACTIVITY.toString().equals(layoutId)) {
			return new PhoneRegisterView();
		} else if (ActivityLayout.PWD_ERROR_ACTIVITY.toString().equals(layoutId)) {
			return new PwdErrorView();
		} else if (ActivityLayout.FIND_PWD_TYPE_ACTIVITY.toString().equals(layoutId)) {
			return new FindPasswordView();
		} else if (ActivityLayout.FIND_PWD_VCODE_ACTIVITY.toString().equals(layoutId)) {
			return new VcodeLoginPanel();
		} else if (ActivityLayout.FIND_PWD_FINISH_ACTIVITY.toString().equals(layoutId)) {
			return new FindPwdFinishView();
		} else if (ActivityLayout.REAL_NAME_ACTIVITY.toString().equals(layoutId)) {
			return new RealnamePage();
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (page != null) {
			page.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (page != null) {
			page.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (page != null) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (page != null) {
			page.onDestroy();
		}
	}

	@Override
	public void onBackPressed() {
		if (page != null) {
			page.onBackPressed(this);
		} else {
			super.onBackPressed();
		}
	}
}
