package com.tordetix.nsdk.update;

import android.content.DialogInterface;

class RedownloadListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;
    final String apkPath;

    RedownloadListener(UpdateDialogs owner, String apkPath) {
        this.owner = owner;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NSUpdateUtils.removeOldApk(apkPath);
        ApkDownloader.getInstance().downloadApk();
    }
}
