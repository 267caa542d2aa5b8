package com.tordetix.sdk.activity;

import android.content.DialogInterface;

import com.tordetix.sdk.account.AccountManager;

class H5ResultDialogListener implements DialogInterface.OnClickListener {
    final PayPage payPage;
    final String resultMessage;

    H5ResultDialogListener(PayPage payPage, String resultMessage) {
        this.payPage = payPage;
        this.resultMessage = resultMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AccountManager.getInstance().resultCallback.callback(payPage.h5ResultCode, resultMessage);
        payPage.activity.finish();
    }
}
