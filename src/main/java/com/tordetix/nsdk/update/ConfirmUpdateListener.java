/*
 * Handles the confirm button of the update dialog by choosing a path from the network type
 * ApkUtils.getNetworkType reports: type 4 first asks through the mobile-network prompt, type 1
 * starts the download at once, and any other type shows the network-error dialog whose retry
 * repeats this check.
 */
package com.tordetix.nsdk.update;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.apk.ApkUtils;
import com.tordetix.nsdk.bean.NSUpdateInfo;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final UpdateDialogs owner;
    final Context context;
    final NSUpdateInfo info;

    ConfirmUpdateListener(UpdateDialogs owner, Context context, NSUpdateInfo info) {
        this.owner = owner;
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 4 = mobile (4G), 1 = wifi
        if (ApkUtils.getNetworkType(context) == 4) {
            com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("当前网络状态- 4G");
            owner.showMobileNetworkDialog(context, info);
        } else if (ApkUtils.getNetworkType(context) == 1) {
            com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("当前网络状态- wifi");
            ApkDownloader.getInstance().startDownload(context, info);
        } else {
            owner.showNetworkErrorWithMobileDialog(context, info);
        }
    }
}
