/*
 * Handles a tap on the get or resend code control by asking AccountManager to send a code for the
 * stored account and contract. Taps are ignored while the panel reports clicks as blocked. Any
 * exception from the send is logged and shown as a toast, so it does not reach the click
 * dispatcher.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.widget.ToastManager;

/**
 * 点击 重新发送验证码/获取验证码 的事件通知句柄
 */
class ResendVcodeListener implements View.OnClickListener {
	
	final VcodeLoginPanel page;
	final Activity activity;
	final String account;
	final String contract;

	ResendVcodeListener(VcodeLoginPanel vcodeLoginPanel, Activity act, String account,
			String contract) {
		page = vcodeLoginPanel;
		activity = act;
		this.account = account;
		this.contract = contract;
	}

	@Override
    public void onClick(View v) {
        //重新获取验证码
        
        if (!page.isClickBlocked()) {
            try {
                AccountManager.getInstance().sendResetCode(activity, account,
                        1,
                        contract);
            } catch (Exception e) {
                NSdkLogger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：",e);
                // The toast text is looked up through the panel's resources by key, using the
                // stored activity.
                ToastManager.getInstance().show(activity,
                        page.resources.getString(activity,"phone_vcode_excpt_toast"));
            }
      }
    }
}
