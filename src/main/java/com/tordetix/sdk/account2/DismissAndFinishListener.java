/*
 * Dialog button handler that dismisses the dialog and reports the page's payResultCode with the
 * stored message. It then finishes the page's own activity rather than one passed in.
 */
package com.tordetix.sdk.account2;

import android.content.DialogInterface;

import com.tordetix.sdk.account.AccountManager;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
	final PayView page;
	final String message;
	DismissAndFinishListener(PayView page,String message){
		this.page = page;
		this.message = message;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		AccountManager.getInstance().resultCallback.callback(page.payResultCode, message);
		page.activity.finish();
	}
	
}
