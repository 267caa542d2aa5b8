package com.tordetix.sdk.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account2.FindPasswordView;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

class FindPwdClickListener implements View.OnClickListener {
    final FindPasswordView controller;
    final String account;
    final Activity activity;
    final RadioButton sendmsg;
    final String phoneNo;
    final RadioButton sendVoice;
    final String playNo;

    FindPwdClickListener(FindPasswordView paramFindPwdController, String paramString1, Activity paramActivity, RadioButton paramRadioButton1, String paramString2, RadioButton paramRadioButton2, String paramString3) {
        this.controller = paramFindPwdController;
        this.account = paramString1;
        this.activity = paramActivity;
        this.sendmsg = paramRadioButton1;
        this.phoneNo = paramString2;
        this.sendVoice = paramRadioButton2;
        this.playNo = paramString3;
    }

    @Override
    public void onClick(View paramView) {
        if (!this.controller.isClickBlocked()) {
            if (TextUtils.isEmpty(this.account)) {
                ToastManager.getInstance().show(this.activity, DebugHelper.getString(this.activity, "findpwd_no_account"));
            } else if (paramView == this.sendmsg) {
                try {
                    AccountManager.getInstance().createOrder(this.activity, this.account, 1, this.phoneNo);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    ToastManager.getInstance().show(this.activity, DebugHelper.getString(this.activity, "phone_vcode_excpt_toast"));
                    return;
                }
            } else {
                if (paramView == this.sendVoice) {
                    try {
                        AccountManager.getInstance().createOrder(this.activity, this.account, 2, this.playNo);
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
