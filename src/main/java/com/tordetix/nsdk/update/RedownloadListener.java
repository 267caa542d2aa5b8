/*
 * Deletes the damaged APK at the given path, then calls downloadApk directly, reusing the context,
 * DownloadManager and update info from an earlier startDownload.
 */
package com.tordetix.nsdk.update;

import android.content.DialogInterface;

import com.tordetix.nsdk.apk.ApkUtils;

class RedownloadListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;
    final String apkPath;

    RedownloadListener(UpdateDialogs owner, String apkPath) {
        this.owner = owner;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApkUtils.deleteOldApk(apkPath);
        ApkDownloader.getInstance().downloadApk();
    }
}
