/*
 * Button listener for the UnionPay plugin prompt that only dismisses the dialog and does nothing
 * else.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

class CancelPluginListener implements DialogInterface.OnClickListener {
    final UnionPayTask owner;

    CancelPluginListener(UnionPayTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
