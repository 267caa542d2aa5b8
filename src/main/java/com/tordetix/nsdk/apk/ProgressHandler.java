/*
 * Turns message 1001 from Downloader.queryProgress into updates of the static
 * Downloader.progressDialog. It reads byte counts from arg1 and arg2 and the DownloadManager
 * status from obj, writes megabyte text and values into the dialog, and asks Downloader for the
 * reason when a download is paused. Success, failure or an unknown status ends polling by clearing
 * this handler's queue and resetting Downloader.downloading. Nothing happens once the Activity has
 * been collected or while no dialog exists.
 */
package com.tordetix.nsdk.apk;

import android.app.Activity;
import android.app.DownloadManager;
import android.os.Handler;
import android.os.Message;

import com.tordetix.nsdk.tool.NSdkLogger;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

class ProgressHandler extends Handler {
    /**
     * Weak, so a queued message does not keep a finished Activity alive.
     */
    private WeakReference<Activity> activityRef;

    public ProgressHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Activity activity = activityRef.get();
        if (activity != null) {
            if (msg.what == 1001) {
                if (Downloader.progressDialog != null)
                {
                    // Bytes become megabytes, so 5,242,880 bytes gives 5.0. The dialog's progress
                    // and max take the truncated values, so 5.7 of 10.2 shows as 5 of 10.
                    double curMb = msg.arg1 / 1024.0 / 1024;
                    double totalMb = msg.arg2 / 1024.0 / 1024;
                    // The pattern keeps two decimals and drops a leading zero, so 0.5 MB prints as
                    // .50.
                    DecimalFormat df = new DecimalFormat("#.00");
                    String total = df.format(totalMb);
                    String cur = df.format(curMb);
                    String progeress = "\n" + "当前已下载" + "" + cur + "/" + total + "M";
                    Downloader.progressDialog.setProgress((int) curMb);
                    Downloader.progressDialog.setMax((int) totalMb);
                    int status = Integer.parseInt(String.valueOf(msg.obj));
                    NSdkLogger.getInstance().logInfo("curent " + progeress + " || " + status);
                    switch (status) {
                        case DownloadManager.STATUS_PAUSED:
                            switch (Downloader.instance.queryPausedReason()) {
                                // Waiting to retry calls enqueueDownload, which makes a new
                                // request with a new id and calls startQuery again.
                                case DownloadManager.PAUSED_WAITING_TO_RETRY:
                                    Downloader.progressDialog.setMessage("等待重新下载" + progeress);
                                    Downloader.instance.enqueueDownload();
                                    break;
                                case DownloadManager.PAUSED_WAITING_FOR_NETWORK:
                                    Downloader.progressDialog.setMessage("正在等待网络" + progeress);
                                    break;
                                case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
                                    Downloader.progressDialog.setMessage("正在等待WIFI" + progeress);
                                    break;
                                default:
                                    Downloader.progressDialog.setMessage("等待下载" + progeress);
                                    break;
                            }
                            break;

                        case DownloadManager.STATUS_PENDING:
                            Downloader.progressDialog.setMessage("正在获取下载内容" + "");
                            break;

                        case DownloadManager.STATUS_RUNNING:
                            Downloader.progressDialog.setMessage("正在下载" + progeress);
                            break;

                        // Success and failure both dismiss the dialog, clear the queue so polling
                        // stops, and reset downloading. No install is started here.
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Downloader.progressDialog.setMessage("下载成功" + progeress);
                            Downloader.progressDialog.dismiss();
                            Downloader.instance.clearHandlerMessages();
                            Downloader.downloading = false;
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Downloader.progressDialog.setMessage("下载失败" + progeress);
                            Downloader.progressDialog.dismiss();
                            Downloader.instance.showToast("下载失败");
                            Downloader.instance.clearHandlerMessages();
                            Downloader.downloading = false;
                            NSdkLogger.getInstance().logInfo("curent " + progeress + " || " + status);
                            break;
                        // Any other status stops polling and resets the flag but leaves the dialog
                        // open.
                        default:
                            Downloader.instance.showToast("未知原因停止下载");
                            Downloader.instance.clearHandlerMessages();
                            Downloader.downloading = false;
                            break;
                    }
                }
            }
        }
    }
}
