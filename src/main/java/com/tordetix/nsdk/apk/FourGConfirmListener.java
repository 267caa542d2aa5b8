/*
 * Positive button of the 4G confirmation dialog. It starts the download over mobile data by
 * passing the stored context and update info to Downloader.startDownload, the same call the wifi
 * path makes.
 */
package com.tordetix.nsdk.apk;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.tool.NSdkLogger;

public class FourGConfirmListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final Context context;
    final NSUpdateInfo updateInfo;

    FourGConfirmListener(DialogHelper helper, Context context, NSUpdateInfo updateInfo) {
        this.helper = helper;
        this.context = context;
        this.updateInfo = updateInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        Downloader.getInstance().startDownload(context, updateInfo);
        NSdkLogger.getInstance().logInfo("开始下载 - 4G");
    }
}
