/*
 * Retry button of the wifi-or-4G network dialog, using the same routing as the update accept
 * button. getNetworkType 4 shows the 4G confirmation, 1 starts the download directly, and any
 * other value shows this retry dialog again. The user keeps returning here until a supported
 * network is found or they exit.
 */
package com.tordetix.nsdk.apk;

import android.content.Context;
import android.content.DialogInterface;

import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.tool.NSdkLogger;

class WifiFourGRetryListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final Context context;
    final NSUpdateInfo updateInfo;

    WifiFourGRetryListener(DialogHelper helper,Context context,NSUpdateInfo updateInfo) {
        this.helper = helper;
        this.context = context;
        this.updateInfo = updateInfo;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (ApkUtils.getNetworkType(context) == 4){
            NSdkLogger.getInstance().logInfo("当前网络状态- 4G");
            helper.show4GConfirm(context,updateInfo);
        }else if (ApkUtils.getNetworkType(context) == 1){
            NSdkLogger.getInstance().logInfo("当前网络状态- wifi");
            Downloader.getInstance().startDownload(context, updateInfo);
        }else{
            helper.showNetworkErrorRetry(context,updateInfo);
        }
    }
}
