/*
 * Retry button of the network error dialog. While the network is still unavailable it shows the
 * same dialog again; otherwise it reruns the update check through NSdk.checkUpdate. That call
 * casts the stored context, which must therefore be an Activity.
 */
package com.tordetix.nsdk.apk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.tool.NSdkTools;

class NetworkErrorRetryListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final Context context;

    NetworkErrorRetryListener(DialogHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (!NSdkTools.isNetworkAvailable(context)) {
            helper.showNetworkError(context);
        } else {
            NSdk.getInstance().checkUpdate((Activity) context);
        }
    }
}
