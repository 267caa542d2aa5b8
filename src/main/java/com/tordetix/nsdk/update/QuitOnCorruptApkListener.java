/*
 * Handles the quit button of the corrupt-package dialog by killing the app's own process instead
 * of downloading again.
 */
package com.tordetix.nsdk.update;

import android.content.DialogInterface;
import android.os.Process;

class QuitOnCorruptApkListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;

    QuitOnCorruptApkListener(UpdateDialogs owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Process.killProcess(Process.myPid());
    }
}
