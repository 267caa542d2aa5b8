/*
 * Dialog button handler for the pay view. It reports the page's result code with the stored
 * message, dismisses the dialog and finishes the activity.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.DialogInterface;

import com.tordetix.sdk.account.AccountManager;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final PayView page;
	final String message;
	final Activity activity;
	ConfirmDialogClickListener(PayView page,String message,Activity activity){
		this.page = page;
		this.message = message;
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The code is read from the page at click time, so it carries whatever value the query
		// listener last set.
		AccountManager.getInstance().resultCallback.callback(page.unionpayResultCode, message);
		paramDialogInterface.dismiss(); 
		activity.finish();
	}
}
