/*
 * Builds the modal dialogs of the update flow and wires each button to a small listener class.
 * Every dialog is non-cancelable, so the user leaves only through a button; every negative button
 * kills the process, and the positive ones start a download, retry the network check, retry the
 * update check or download again after deleting a damaged file. Each show method replaces the
 * public static builder with a new one on the given context.
 */
package com.tordetix.nsdk.update;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;

import com.tordetix.nsdk.bean.NSUpdateInfo;

@SuppressLint("NewApi")
public class UpdateDialogs {

    private static UpdateDialogs instance = null;

    /**
     * Creates the single instance under the class lock on first use and returns it on every later
     * call.
     */
    public static UpdateDialogs getInstance() {
        if (instance == null) {
            synchronized (UpdateDialogs.class) {
                if (instance == null) {
                    instance = new UpdateDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the builder of the dialog shown most recently; each show method overwrites it.
     */
    public static Builder builder = null;

    // 检查更新时出现异常需要重试
    public void showNetworkErrorDialog(final Context context) {
        // Shown by downloadApk when no network is found and by RetryCheckUpdateListener; its retry
        // runs the whole update check again, not just the download.
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage("网络连接异常，请检查网络连接是否正常");
        builder.setPositiveButton("重试", new RetryCheckUpdateListener(this, context));

        builder.setNegativeButton("退出", new QuitOnNetworkErrorListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    // 弹出更新对话框
    public void showUpdateDialog(final Context context, final NSUpdateInfo info) {
        // Confirming hands the info to ConfirmUpdateListener, which checks the network type before
        // any download; declining ends the process.
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("更新提示");
        builder.setMessage(info.updateMessage());
        builder.setPositiveButton("立即更新", new ConfirmUpdateListener(this, context, info));
        builder.setNegativeButton("否", new DeclineUpdateListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    // 下载时包体校验失败 弹出重新下载窗口
    public void showRedownloadDialog(Context context, String apkPath) {
        // The path goes to RedownloadListener, which deletes that file before downloading again.
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage("检测包体文件已损坏，是否重新下载");
        builder.setNegativeButton("退出", new QuitOnCorruptApkListener(this));
        builder.setPositiveButton("重新下载", new RedownloadListener(this, apkPath));
        builder.setCancelable(false);
        builder.show();

    }

    // 手机sd剩余存储空间不足
    public void showLowStorageDialog(Context context) {
        // Shown when free space is not greater than the package size; its single button ends the
        // process.
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage("sd卡存储空间不足，请先清理内存垃圾");
        builder.setNegativeButton("确定", new ExitOnLowStorageListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    // 手机网络状态，是否4G下载
    public void showMobileNetworkDialog(Context context, final NSUpdateInfo info) {

        // Confirming calls startDownload, and the request it enqueues allows both mobile and Wi-Fi
        // networks.
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage("当前网络状态- 4G, 是否下载?");
        builder.setPositiveButton("是", new MobileDownloadListener(this, context, info));
        builder.setNegativeButton("否", new DeclineMobileDownloadListener(this));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Shown when the network type is neither 4 nor 1; retry repeats the type check with the same
     * info.
     */
    public void showNetworkErrorWithMobileDialog(Context context, NSUpdateInfo info) {
        builder = new Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setMessage("网络连接异常，请检查网络连接是否正常，仅支持wifi和4G下载");

        builder.setPositiveButton("重试", new RetryNetworkListener(this, context, info));
        builder.setNegativeButton("退出", new QuitOnMobileErrorListener(this));
        builder.setCancelable(false);
        builder.show();

    }
}
