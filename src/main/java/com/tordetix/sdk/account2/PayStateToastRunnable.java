/*
 * Runs on the UI thread after a query result. It shows the page's status message as a toast,
 * passes the code and message to the result callback, then finishes the activity.
 */
package com.tordetix.sdk.account2;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ToastManager;

class PayStateToastRunnable implements Runnable {
	final PayQueryListener listener;
	PayStateToastRunnable(PayQueryListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		ToastManager.getInstance().show(listener.page.activity, listener.page.statusMessage);
		AccountManager.getInstance().resultCallback.callback(listener.page.unionpayResultCode, listener.page.statusMessage);
		listener.page.activity.finish();
	}
}
