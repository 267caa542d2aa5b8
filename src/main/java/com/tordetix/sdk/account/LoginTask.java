/*
 * Handles a login reply in three cases. "YHDL_000" stores the returned "sid", saves the username
 * as the last account and the credentials under the account type, and finishes the host activity.
 * It then resets the password error count, toasts and reports code 0 with the sid. "YHDL_001"
 * counts a password failure and reopens the login activity filled with the same username and
 * password. Any other status toasts and reports code 201 with the message.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends ResponseCallback {
    final AccountManager owner;
    final String username, password;

    LoginTask(AccountManager owner, Activity activity,String requestURL, String username, String password) {
        super(activity, requestURL);
        this.owner = owner;
        this.username = username;
        this.password = password;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        String status = response.getString("status");
        if ("YHDL_000".equals(status)) {
            // 登录成功
            String userId = response.getString("sid");
            // Kept in SdkConfig.device so later steps can report the same sid, as RealNameTask's
            // "login" case does.
            SdkConfig.device.sid = userId;

            owner.getAccountStore(hostActivity).saveLastAccount(username.toString());
            owner.getAccountStore(hostActivity).saveAccount(AccountStore.AccountKey.account, username.toString(),password.toString());
            hostActivity.finish();
            owner.pwdErrorCount = 0;
            String msg = response.getString("msg");
            ToastManager.getInstance().show(hostActivity, msg);

            owner.loginCallback.callback(0,userId);
        } else if ("YHDL_001".equals(status)) {
            // pwdErrorCount only rises here and goes back to 0 on a successful login.
            owner.pwdErrorCount++;
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
                ToastManager.getInstance().show(hostActivity,
                        response.getString("msg"));
                owner.openActivity(hostActivity,
                        ActivityLayout.ACCOUNT_LOGIN_ACTIVITY, params);

        } else {
            ToastManager.getInstance().show(hostActivity,
                    response.getString("msg"));
            owner.loginCallback.callback(201,response.getString("msg"));
        }
    }
}
