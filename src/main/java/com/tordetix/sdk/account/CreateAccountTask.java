/*
 * Handles the reply to a create-account request. On status "YHZCXX_000" it opens the register
 * activity with the "uid" and "account" values from the server; any other status only toasts
 * "msg". The keys match those CheckAccountTask passes, so the register screen gets the same pair
 * on both paths.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CreateAccountTask extends ResponseCallback {
    final AccountManager owner;

    CreateAccountTask(AccountManager owner, Activity activity,String requestURL) {
        super(activity, requestURL);
        this.owner = owner;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        if ("YHZCXX_000".equals(response.getString("status"))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("uid", response.getString("uid"));
            params.put("account", response.getString("account"));
            owner.openActivity(hostActivity,
                    ActivityLayout.ACCOUNT_REGISTER_ACTIVITY, params);
        } else {
            ToastManager.getInstance().show(hostActivity,
                    response.getString("msg"));
        }
    }
}
