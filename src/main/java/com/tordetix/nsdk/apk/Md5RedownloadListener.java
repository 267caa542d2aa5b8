/*
 * Redownload button of the checksum-mismatch dialog. It deletes the file at the stored path
 * through ApkUtils, then enqueues a fresh request on the Downloader singleton.
 */
package com.tordetix.nsdk.apk;

import android.content.DialogInterface;

class Md5RedownloadListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final String apkPath;

    Md5RedownloadListener(DialogHelper helper, String apkPath) {
        this.helper = helper;
        this.apkPath = apkPath;
    }

    public void onClick(DialogInterface dialog, int which) {
        ApkUtils.deleteOldApk(apkPath);
        Downloader.getInstance().enqueueDownload();
    }
}
