/*
 * Closes the pay screen when the back image is tapped. It first reports code 502 with a cancel
 * message to AccountManager's result callback, so the caller learns the outcome.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class CancelClickListener implements View.OnClickListener{
  final  PayPage payPage;
  final Activity activity;
    CancelClickListener(PayPage payPage, Activity aContext) {
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().resultCallback.callback(502, "支付取消");
        activity.finish();
    }
}
