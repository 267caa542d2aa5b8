package com.tordetix.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account2.FindPasswordView;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

/**
 * Sends a reset code to the phone or email chosen by the clicked view, once the account is known.
 */
class FindPwdClickListener implements View.OnClickListener {
    final FindPasswordView controller;
    final String account;
    final Activity activity;
    final RadioButton phoneRadio;
    final String phoneNo;
    final RadioButton emailRadio;
    final String email;

    FindPwdClickListener(FindPasswordView controller, String account, Activity activity, RadioButton phoneRadio, String phoneNo, RadioButton emailRadio, String email) {
        this.controller = controller;
        this.account = account;
        this.activity = activity;
        this.phoneRadio = phoneRadio;
        this.phoneNo = phoneNo;
        this.emailRadio = emailRadio;
        this.email = email;
    }

    @Override
    public void onClick(View paramView) {
        // While clicks are blocked the click does nothing at all: no toast and no request.
        if (!this.controller.isClickBlocked()) {
            // A null or empty account stops here with a toast, so sendResetCode never gets an
            // empty account.
            if (TextUtils.isEmpty(this.account)) {
                ToastManager.getInstance().show(this.activity, DebugHelper.getString(this.activity, "findpwd_no_account"));
            } else if (paramView == this.phoneRadio) {
                try {
                    // Channel 1 sends the code to the phone number. Any failure is caught below
                    // and shown as a toast instead of escaping the click handler.
                    AccountManager.getInstance().sendResetCode(this.activity, this.account, 1, this.phoneNo);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    ToastManager.getInstance().show(this.activity, DebugHelper.getString(this.activity, "phone_vcode_excpt_toast"));
                    return;
                }
            } else {
                if (paramView == this.emailRadio) {
                    try {
                        // Channel 2 sends the code to the email. A click from any view other than
                        // the two radios is ignored.
                        AccountManager.getInstance().sendResetCode(this.activity, this.account, 2, this.email);
                        return;
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                        ToastManager.getInstance().show(this.activity, DebugHelper.getString(this.activity, "phone_vcode_excpt_toast"));
                        return;
                    }
                }
            }
        }
    }
}
