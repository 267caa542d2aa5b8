/*
 * Exit button of the checksum-mismatch dialog. It ends the app's own process through killProcess
 * instead of downloading again.
 */
package com.tordetix.nsdk.apk;

import android.content.DialogInterface;

class Md5ExitListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    Md5ExitListener(DialogHelper helper) {
        this.helper = helper;
    }

    public void onClick(DialogInterface dialog, int which) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
