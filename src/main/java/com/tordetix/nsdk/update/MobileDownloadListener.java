/*
 * Handles the confirm button of the mobile-network prompt by starting the download through the
 * singleton with the context and update info captured when the dialog was built, so startDownload
 * checks the saved id again before enqueuing.
 */
package com.tordetix.nsdk.update;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.bean.NSUpdateInfo;

class MobileDownloadListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;
    final Context context;
    final NSUpdateInfo info;

    MobileDownloadListener(UpdateDialogs owner, Context context, NSUpdateInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApkDownloader.getInstance().startDownload(context, info);
        com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("开始下载 - 4G");
    }
}
