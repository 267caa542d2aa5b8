/*
 * Handles the cancel button on the pay view: it reports result code 502 with a cancellation
 * message to the account manager's result callback, then closes the activity.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class CancelPayClickListener implements View.OnClickListener {
	final PayView page;
	final Activity activity;
	CancelPayClickListener(PayView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		AccountManager.getInstance().resultCallback.callback(502, "支付取消");
		activity.finish();
	}

}
