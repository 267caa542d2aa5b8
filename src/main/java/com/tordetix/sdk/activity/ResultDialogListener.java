/*
 * Handles the result dialog's button. It reports the page's current resultCode with the message
 * captured when the dialog was built, then dismisses the dialog and finishes the activity.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.tordetix.sdk.account.AccountManager;

class ResultDialogListener implements DialogInterface.OnClickListener{
  final PayPage payPage;
  final Activity activity;
    final String resultMessage;
    ResultDialogListener(PayPage payPage,  String resultMessage,Activity activity) {
        this.payPage = payPage;
        this.resultMessage = resultMessage;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountManager.getInstance().resultCallback.callback(payPage.resultCode, resultMessage);
        dialog.dismiss();
        activity.finish();
    }
}
