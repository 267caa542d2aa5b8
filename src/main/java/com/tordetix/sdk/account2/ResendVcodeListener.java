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
	final String phone;
	final String type;

	ResendVcodeListener(VcodeLoginPanel vcodeLoginPanel, Activity act, String phn,
			String t) {
		page = vcodeLoginPanel;
		activity = act;
		phone = phn;
		type = t;
	}

	@Override
    public void onClick(View v) {
        //重新获取验证码
        
        if (!page.isClickBlocked()) {
            try {
                AccountManager.getInstance().createOrder(activity, phone,
                        1,
                        type);
            } catch (Exception e) {
                NSdkLogger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：",e);
                ToastManager.getInstance().show(activity,
                        page.resources.getString(activity,"phone_vcode_excpt_toast"));
            }
      }
    }
}
