/*
 * Reports the outcome stored on the page: it toasts statusMessage, passes resultCode and
 * statusMessage to the result callback, and finishes the activity. The values are read when run,
 * not when posted.
 */
package com.tordetix.sdk.activity;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ToastManager;

class PayStateRunnable implements Runnable{
    final PayStateListener stateListener;
    PayStateRunnable(PayStateListener stateListener) {
        this.stateListener = stateListener;
    }

    @Override
    public void run() {
        ToastManager.getInstance().show(stateListener.payPage.activity, stateListener.payPage.statusMessage);
        AccountManager.getInstance().resultCallback.callback(stateListener.payPage.resultCode, stateListener.payPage.statusMessage);
        stateListener.payPage.activity.finish();
    }
}
