/*
 * Handles retry on the update-check network-error dialog: with no network it shows that dialog
 * again, otherwise it restarts the update check through NSdk, which needs the stored context to be
 * an Activity.
 */
package com.tordetix.nsdk.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.tool.NSdkTools;

class RetryCheckUpdateListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;
    final Context context;

    RetryCheckUpdateListener(UpdateDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!NSdkTools.isNetworkAvailable(context)) {
            owner.showNetworkErrorDialog(context);
        } else {
            NSdk.getInstance().checkUpdate((Activity) context);
        }
    }
}
