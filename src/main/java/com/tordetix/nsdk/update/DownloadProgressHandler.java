/*
 * Turns polled download state into progress-dialog updates on the handler's thread. Each 1001
 * message carries bytes done in arg1, total bytes in arg2 and the status in obj; the handler
 * converts bytes to megabytes, updates the shared ApkDownloader dialog and picks a message by
 * status. Success, failure and any other final status end polling through cancelPendingMessages
 * and clear the downloading flag, while a paused download waiting to retry enqueues a new
 * download. Nothing happens once the activity is gone or while no dialog exists.
 */
package com.tordetix.nsdk.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

class DownloadProgressHandler extends Handler {

    /**
     * Held weakly so queued messages do not keep a finished activity alive; once it is cleared
     * every message is ignored.
     */
    private WeakReference<Activity> activityRef;

    public DownloadProgressHandler(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (activity != null) {
            switch (msg.what) {
                case 1001:
                    if (ApkDownloader.progressDialog != null) {
                        // Example: arg2 = 31,457,280 and arg1 = 15,728,640 give 30.00 and 15.00
                        // MB, shown as 15.00/30.00M; with the pattern #.00 a value under 1 MB
                        // prints without a leading zero, such as .50.
                        double length = msg.arg2 / 1024.0 / 1024;
                        double progress = msg.arg1 / 1024.0 / 1024;
                        DecimalFormat df = new DecimalFormat("#.00");
                        String result = df.format(length);

                        String content = new StringBuilder("\n当前已下载").append(df.format(progress)).append("/").append(result).append("M").toString();
                        // Progress and max are cut to whole megabytes, so for a package under 1 MB
                        // both are 0.
                        ApkDownloader.progressDialog.setProgress((int) progress);
                        ApkDownloader.progressDialog.setMax((int) length);

                        // obj holds a boxed Integer, so its string form parses back to the status
                        // code.
                        int statusCode = Integer.parseInt(String.valueOf(msg.obj));

                        com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("curent " + content + " || " + statusCode);
                        switch (statusCode) {
                            case DownloadManager.STATUS_PENDING:
                                ApkDownloader.progressDialog.setMessage("正在获取下载内容");
                                break;

                            case DownloadManager.STATUS_RUNNING:
                                ApkDownloader.progressDialog.setMessage("正在下载" + content);
                                break;
                            case DownloadManager.STATUS_PAUSED:
                                // Asks the singleton for the paused reason to word the wait
                                // message.
                                switch (ApkDownloader.instance.getPausedReason()) {
                                    case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                        ApkDownloader.progressDialog.setMessage("正在等待WIFI" + content);
                                        break;
                                    case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                        ApkDownloader.progressDialog.setMessage("正在等待网络" + content);
                                        break;
                                    case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                        ApkDownloader.progressDialog.setMessage("等待重新下载" + content);
                                        // Calls downloadApk, which enqueues a new request, saves
                                        // its id and calls startPolling again.
                                        ApkDownloader.instance.downloadApk();

                                        break;
                                    default:
                                        ApkDownloader.progressDialog.setMessage("等待下载" + content);
                                }
                                break;

                            case DownloadManager.STATUS_SUCCESSFUL:

                                ApkDownloader.progressDialog.setMessage("下载成功" + content);
                                // Closes the dialog and stops polling; nothing in this handler
                                // starts the install.
                                ApkDownloader.progressDialog.dismiss();
                                ApkDownloader.instance.cancelPendingMessages();
                                ApkDownloader.downloading = false;

                                break;
                            case DownloadManager.STATUS_FAILED:
                                ApkDownloader.progressDialog.setMessage("下载失败" + content);
                                ApkDownloader.progressDialog.dismiss();
                                ApkDownloader.instance.showToast("下载失败");
                                ApkDownloader.instance.cancelPendingMessages();
                                ApkDownloader.downloading = false;
                                com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("curent " + content + " || " + statusCode);
                                break;
                            // Any other status stops polling and clears the flag but leaves the
                            // dialog open.
                            default:
                                ApkDownloader.instance.showToast("未知原因停止下载");
                                ApkDownloader.instance.cancelPendingMessages();
                                ApkDownloader.downloading = false;
                        }
                    }
                    break;
            }
        }
    }
}
