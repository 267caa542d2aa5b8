/*
 * Button listener for the UnionPay prompt. It asks the UnionPay assistant to install its payment
 * plugin from the task's host activity, then dismisses the dialog.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

class InstallPluginListener implements DialogInterface.OnClickListener {
    final UnionPayTask owner;

    InstallPluginListener(UnionPayTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(owner.hostActivity);
        dialog.dismiss();
    }
}
