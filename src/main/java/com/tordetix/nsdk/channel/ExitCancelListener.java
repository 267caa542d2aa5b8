/*
 * Handles the exit dialog's cancel button by closing the dialog and reporting a cancelled exit to
 * the channel's NSdk.
 */
package com.tordetix.nsdk.channel;

import android.content.DialogInterface;

import com.tordetix.nsdk.NSdkStatusCode;

class ExitCancelListener implements DialogInterface.OnClickListener {

    final BasePayChannel channel;

    ExitCancelListener(BasePayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The data argument is null because a cancel carries no detail.
        this.channel.nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, null);
    }
}
