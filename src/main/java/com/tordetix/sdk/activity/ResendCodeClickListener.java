/*
 * Requests a fresh verification code for the stored account when the resend button is tapped. A
 * failed request is logged and shown as a localized toast.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account2.VcodeLoginPanel;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

class ResendCodeClickListener implements View.OnClickListener {
	final VcodeLoginPanel host;
	final Activity activity;
	final String account;
	final String contract;

	ResendCodeClickListener(VcodeLoginPanel host, Activity activity, String account, String contract) {
		this.host = host;
		this.activity = activity;
		this.account = account;
		this.contract = contract;
	}

	@Override
	public void onClick(View v) { // resend button clicked
		// While the panel reports clicks as blocked, taps return early and send no request.
		if (host.isClickBlocked()) {
			return;
		}

		// Exceptions are caught here so they never escape the click handler.
		try {
			AccountManager.getInstance().sendResetCode(activity, account, 1, contract);
		} catch (Exception e) {
			NSdkLogger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：", e);
			ToastManager.getInstance().show(activity, DebugHelper.getString(activity, "phone_vcode_excpt_toast"));
		}
	}
}
