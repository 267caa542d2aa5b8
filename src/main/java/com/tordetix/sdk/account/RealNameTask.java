/*
 * Handles a real-name verification reply. On status "0" it clears SdkConfig.realNameRequired, then
 * branches on type. "home" toasts and opens the login activity with the username and an empty
 * password. "login" finishes the host activity and reports code 0 with the sid saved by an earlier
 * login. Any other status only toasts "msg", and any other type does nothing beyond clearing the
 * flag.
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

class RealNameTask extends ResponseCallback {
    final AccountManager owner;
    final String type, username;

    RealNameTask(AccountManager owner, Activity activity,String requestURL, String type, String username) {
        super(activity, requestURL);
        this.owner = owner;
        this.type = type;
        this.username = username;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        String status = response.getString("status");
        if ("0".equals(status)) {
            SdkConfig.realNameRequired = false;
            if (type.equals("home")) {
                String msg = response.getString("msg");
                ToastManager.getInstance().show(hostActivity, msg);
                // 弹出登录界面，并传入用户名，省略用户名的手动填写
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", "");
                owner.openActivity(hostActivity, ActivityLayout.ACCOUNT_LOGIN_ACTIVITY, params);

            } else if (type.equals("login")) {
                hostActivity.finish();
                owner.loginCallback.callback(0, SdkConfig.device.sid);

            }
        } else {
            ToastManager.getInstance().show(hostActivity, response.getString("msg"));
        }
    }
}
