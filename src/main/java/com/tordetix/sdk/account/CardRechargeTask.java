/*
 * Toasts the server "msg" for a card recharge reply. Only on status "YHZFQM_000" does it also
 * report code 500 to the singleton's result callback. It then starts a FinishCountDownTimer that
 * finishes the host activity after 1500 ms. Other statuses only toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class CardRechargeTask extends ResponseCallback {
    final AccountManager owner;

    CardRechargeTask(AccountManager owner, Activity activity,String requestURL) {
        super(activity, requestURL);
        this.owner = owner;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        String msg = response.getString("msg");
        ToastManager.getInstance().show(hostActivity, msg);
        String status = response.getString("status");
        if ("YHZFQM_000".equals(status)) {
            AccountManager.getInstance().resultCallback.callback(500, msg);
            FinishCountDownTimer countDownTimer = new FinishCountDownTimer(this,1500,100);
            countDownTimer.start();
        }
    }
}
