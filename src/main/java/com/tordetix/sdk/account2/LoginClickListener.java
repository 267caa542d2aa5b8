/*
 * Validates the login form when the button is clicked and, if every check passes, hands the uid
 * and password to the shared AccountManager to log in. The checks run in a fixed order: uid empty,
 * uid length 4 to 12, password empty, password length 6 to 12. The first check that fails shows a
 * toast and stops. Length failures reuse the same "is empty" message keys as the empty checks. If
 * the login call throws, the exception is logged and a generic failure toast is shown.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.util.StringUtils;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

class LoginClickListener extends ButtonDialog {
    final LoginFormView owner;
    final Activity activity;

    LoginClickListener(LoginFormView owner, Context context, String text, Activity activity) {
        super(context, text);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.uidInput != null && TextUtils.isEmpty(this.owner.uidInput.getText())) {
            ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "login_uid_is_empty"));
        } else if (!StringUtils.isValidLength(this.owner.uidInput.getText().toString(), 4, 12)) {
            ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "login_uid_is_empty"));
        } else if (this.owner.pwdInput != null && TextUtils.isEmpty(this.owner.pwdInput.getText())) {
            ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "login_pwd_is_empty"));
        } else if (!StringUtils.isValidLength(this.owner.pwdInput.getText().toString(), 6, 12)) {
            ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "login_pwd_is_empty"));
        } else {
            // The Editable objects go straight to login without toString; the length checks above
            // are the only validation applied before this call.
            try {
                AccountManager.getInstance().login(this.activity, this.owner.uidInput.getText(), this.owner.pwdInput.getText());
            } catch (Exception e) {
                NSdkLogger.getInstance().error("[ 账号登录 ] 提交信息异常：", e);
                ToastManager.getInstance().show(this.activity, this.owner.resources.getString(this.activity, "login_excep_toast"));
            }

        }
    }
}
