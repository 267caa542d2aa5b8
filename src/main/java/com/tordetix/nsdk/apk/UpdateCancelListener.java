/*
 * Decline button of the update offer dialog. Refusing the update ends the app's own process
 * immediately.
 */
package com.tordetix.nsdk.apk;

import android.content.DialogInterface;

public class UpdateCancelListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    UpdateCancelListener(DialogHelper helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
