/*
 * On click, reports a simulated switch-account failure and closes the activity. It shows a toast,
 * calls the AccountManager login callback with code 204 if one is set, and otherwise shows a toast
 * saying none is registered.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

class SwitchAccountClickListener extends ButtonDialog {
    final LoginFormView owner;
    final Activity activity;

    SwitchAccountClickListener(LoginFormView owner, Context context, String text, Activity activity) {
        super(context, text);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastManager.getInstance().show(this.activity, "回调登陆失败，并关闭窗口");
        if (AccountManager.getInstance().loginCallback == null) {
            ToastManager.getInstance().show(this.activity, "登陆回调监听未设置");
        } else {
            AccountManager.getInstance().loginCallback.callback(204, "模拟回调切换账号失败");
        }
        // The activity finishes in both branches, whether or not a callback was set.
        this.activity.finish();
    }
}
