/*
 * Requests a new SMS verification code for the stored phone number when clicked, unless the owning
 * view reports that clicks are blocked. The countdown timer given at construction is passed to
 * AccountManager along with the request. If the request throws, the exception is logged and a
 * toast is shown.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.widget.ToastManager;

class ResendCodeClickListener implements android.view.View.OnClickListener {
    final PhoneRegisterView owner;
    final Activity activity;
    final String phone;
    final CountDownTimer timer;

    ResendCodeClickListener(PhoneRegisterView owner, Activity activity, String phone, CountDownTimer timer) {
        this.owner = owner;
        this.activity = activity;
        this.phone = phone;
        this.timer = timer;
    }

    @Override
    public void onClick(View v) {
        // A blocked click does nothing at all: no request, no toast and no log entry.
        if (!this.owner.isClickBlocked()) {
            try {
                AccountManager.getInstance().requestSmsCode(this.activity, this.phone, this.timer);
            } catch (Exception e) {
                NSdkLogger.getInstance().error("[手机登录提交验证码] 重新获取验证码异常：", e);
                ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "phone_vcode_excpt_toast"));
            }
        }
    }
}
