/*
 * Reacts to an account-availability check. Status "YHYZXX_000" only toasts that the account is
 * available. Any other status toasts the server's suggested account from "msg" and reopens the
 * register activity with the stored uid and that suggestion.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CheckAccountTask extends ResponseCallback {
    final AccountManager owner;
    final String uid;

    CheckAccountTask(AccountManager owner, Activity activity,String requestURL, String uid) {
        super(activity, requestURL);
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        if ("YHYZXX_000".equals(response.getString("status"))) {
            ToastManager.getInstance().show(hostActivity, "账号可用");
        } else {
            ToastManager.getInstance().show(hostActivity,
                    "您输入的账号已存在，系统推荐账号："
                            + response.getString("msg"));
            // The suggestion is passed under "account", the same key CreateAccountTask uses for
            // the account the server creates.
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", uid);
            params.put("account", response.getString("msg"));
            owner.openActivity(hostActivity,
                    ActivityLayout.ACCOUNT_REGISTER_ACTIVITY, params);
        }
    }
}
