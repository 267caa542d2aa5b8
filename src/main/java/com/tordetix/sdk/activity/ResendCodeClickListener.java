package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.common.Logger;
import com.tordetix.sdk.item.ToastUtil;

class ResendCodeClickListener implements View.OnClickListener {
	final InputContainer host;
	final Activity activity;
	final String phone;
	final String bizToken;

	ResendCodeClickListener(InputContainer host, Activity activity, String phone, String bizToken) {
		this.host = host;
		this.activity = activity;
		this.phone = phone;
		this.bizToken = bizToken;
	}

	@Override
	public void onClick(View v) { // resend button clicked
		if (host.isBusy()) {
			return;
		}

		try {
			AccountManager.getInstance().createOrder(activity, phone, 1, bizToken);
		} catch (Exception e) {
			Logger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：", e);
			ToastUtil.getInstance().show(activity, host.helper.getString(activity, "phone_vcode_excpt_toast"));
		}
	}
}
