/*
 * Runs the APK update download through the system DownloadManager as a lazily created singleton.
 * startDownload stores the context, a new handler and the update info, then looks at the saved
 * download id: with no id, no matching row, a failed row or a finished row without a file,
 * downloadApk enqueues a new request, saves its id and starts polling, while a finished file goes
 * to ApkUtils.installDownloadedApk. Polling shows a shared static progress dialog and posts
 * ProgressPoller, which calls pollProgress every 500 ms and sends byte counts and status to
 * DownloadProgressHandler. That handler also reads the static dialog, the downloading flag and the
 * instance, so startDownload has to run before the instance methods that use context, handler or
 * downloadManager.
 */
package com.tordetix.nsdk.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.apk.ApkUtils;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.bean.NSUpdateInfo;

@SuppressWarnings("deprecation")
public class ApkDownloader {
    /**
     * Set by getInstance; DownloadProgressHandler reads it directly to reach getPausedReason,
     * downloadApk, showToast and cancelPendingMessages.
     */
    static ApkDownloader instance;
    /**
     * Context from the latest startDownload call, used for toasts, dialogs and the network and
     * storage checks.
     */
    private Context context;
    /**
     * Fetched from the application context on the first startDownload that finds DownloadManager
     * enabled, then reused for every query and enqueue.
     */
    private DownloadManager downloadManager;
    /**
     * Id from the latest enqueue in this process; 0 until then, and startPolling does nothing
     * while it is 0.
     */
    private long downloadId;
    /**
     * Static so the static resume and dismiss methods and DownloadProgressHandler work on one
     * dialog; showProgressDialog creates it only while it is null.
     */
    static ProgressDialog progressDialog;
    /**
     * Replaced on each startDownload; runs ProgressPoller and receives the progress messages.
     */
    DownloadProgressHandler handler;
    /**
     * One Runnable reused for every poll, so removing the handler's callbacks ends the whole loop.
     */
    final ProgressPoller pollRunnable = new ProgressPoller(this);
    /**
     * Set true after a request is enqueued and false when the handler sees success, failure or any
     * other final status; resumeProgressDialog reshows the dialog only while it is true.
     */
    static boolean downloading = false;
    /**
     * Relative directory used both for the request destination and for building
     * NSUpdateInfo.downPath from the storage root.
     */
    private String downloadDir = "/NSDKDownload/";

    /**
     * Info from the latest startDownload; downloadApk reads its URL, package size, APK name and
     * description from here.
     */
    public static NSUpdateInfo updateInfo;

    private ApkDownloader() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    NSdkLogger logger = NSdkLogger.getInstance();


    /**
     * Uses the context from the latest startDownload; DownloadProgressHandler calls it on failure
     * or an unknown status.
     */
    void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reshows the shared dialog only when it exists, downloading is true and it is hidden;
     * otherwise nothing happens.
     */
    public static void resumeProgressDialog() {
        if (progressDialog != null && downloading) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                Log.i(C.TAG, "progressDialog show onResume");
            }
        }
    }

    /**
     * Hides the dialog but keeps the object, so showProgressDialog or resumeProgressDialog can
     * show it again later.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Reason of the first paused download, 0 if none
    final int getPausedReason() {
        // Called by DownloadProgressHandler for a paused status to pick the wait message; the
        // cursor is closed in finally on both return paths.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED);
        Cursor cursor = downloadManager.query(query);
        try {
            final int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
            if (cursor.moveToNext()) {
                return cursor.getInt(columnReason);
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Shows the dialog and posts the first poll at once; each posted copy of pollRunnable then
     * reschedules itself.
     */
    private void startPolling() {
        if (downloadId != 0) {
            showProgressDialog();
            handler.post(pollRunnable);
            this.logger.debug("startQuery download running ");
        }
    }

    /**
     * Reads the row for downloadId and sends it to the handler as message 1001; when the total
     * size is 0 or below, as while it is still unknown, nothing is sent and the dialog keeps its
     * first text.
     */
    final void pollProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    this.logger.debug("c.moveToFirst");
                    int currentBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalBytes = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Message msg = Message.obtain();
                    if (totalBytes > 0) {
                        msg.what = 1001;
                        msg.arg1 = currentBytes;
                        msg.arg2 = totalBytes;
                        // The status goes into obj as a boxed Integer; the handler turns it back
                        // into an int by parsing its string form.
                        msg.obj = status;
                        handler.sendMessage(msg);
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * Builds the horizontal, non-cancelable dialog on the first context it sees, then shows it
     * only if it is hidden.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置水平进
            progressDialog.setMessage("正在获取下载内容...");
            progressDialog.setIndeterminate(false); // 设置进度条是否不明确
            progressDialog.setCancelable(false); // 设置进度条是否可以按退回键取消
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Returns the DownloadManager status for the id, or 0 when the cursor is null or has no row;
     * startDownload treats 0 as no usable download.
     */
    public int getDownloadStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return 0;
    }

    /**
     * The context must be an Activity because it is cast for the handler. Example: saved id 42
     * with STATUS_SUCCESSFUL and a file uri installs without downloading; with STATUS_FAILED or no
     * row a new download is enqueued; paused, pending or running only logs, so this call shows no
     * dialog and starts no polling.
     */
    @SuppressLint("NewApi")
    public void startDownload(Context context, NSUpdateInfo info) {
        this.context = context;
        this.handler = new DownloadProgressHandler((Activity) context);

        this.updateInfo = info;

        com.tordetix.nsdk.tool.NSdkLogger.getInstance().debug("startDownload NSUpdateInfo =" + updateInfo.toString());
        // Without an enabled DownloadManager the URL goes to ApkUtils.openDownloadPage, and no id,
        // dialog or polling is used.
        if (!ApkUtils.isDownloadManagerEnabled(context)) {
            ApkUtils.openDownloadPage(context, updateInfo.downloadUrl);
        } else {
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
            }

            // A saved value of -1 goes straight to a new download.
            long id = ApkUtils.getSavedDownloadId(context);

            this.logger.debug("下载前 获取本地保存 downloadId = " + id);
            if (id == -1) {
                downloadApk();
            } else {
                int status = getDownloadStatus(id);
                switch (status) {
                    case 0:
                        this.logger.debug("downloadId=" + id + " 无任何状态, status = STATUS_UN_FIND");
                        downloadApk();
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        this.logger.debug("downloadId=" + id + "获取到有已下载的包 ,status = STATUS_SUCCESSFUL");
                        // A successful row may still have no file; a null uri falls back to a
                        // fresh download.
                        Uri uri = downloadManager.getUriForDownloadedFile(id);
                        if (uri != null) {
                            this.logger.debug("init start install apk");
                            ApkUtils.installDownloadedApk(context, id);
                        } else {
                            downloadApk();
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        this.logger.debug("download failed " + id);
                        downloadApk();
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        this.logger.debug("downloadI 暂停d=" + id + " ,status = STATUS_PAUSED");
                        break;
                    case DownloadManager.STATUS_PENDING:
                        this.logger.debug("downloadId 延时=" + id + " ,status = STATUS_PENDING");
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        this.logger.debug("downloadId 进行=" + id + " ,status = STATUS_RUNNING");
                        break;
                    default:
                        this.logger.debug("downloadId=" + id + " ,status = " + status);
                }

            }
        }
    }

    @SuppressLint("NewApi")
    public void downloadApk() {
        try {
            if (!com.tordetix.nsdk.tool.NSdkTools.isNetworkAvailable(context)) {
                UpdateDialogs.getInstance().showNetworkErrorDialog(context);
            } else if (ApkUtils.isExternalStorageMounted()) {
                long availableSpace = ApkUtils.getAvailableExternalStorage();
                // pkgSize is in megabytes: "30" gives 30 * 1024 * 1024 = 31,457,280 bytes.
                long apkSize = Integer.parseInt(updateInfo.pkgSize) * 1024 * 1024;
                this.logger.debug("可用sd内存=" + availableSpace / 1024 / 1024 + " 包体大小=" + updateInfo.pkgSize);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.downloadUrl));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Free space must be strictly greater than the package size; an equal value shows
                // the low-storage dialog instead.
                if (availableSpace > apkSize) {
                    // mkdir creates only the last directory level and does nothing if it already
                    // exists.
                    Environment.getExternalStoragePublicDirectory(downloadDir).mkdir();
                    request.setDestinationInExternalPublicDir(downloadDir, updateInfo.getApkName());

                    // Static path built from the storage root, downloadDir and the APK name, for
                    // code that later reads the downloaded file.
                    NSUpdateInfo.downPath = Environment.getExternalStorageDirectory().getAbsolutePath() + downloadDir + updateInfo.getApkName();

                    this.logger.debug("文件下载路径位置" + NSUpdateInfo.downPath);
                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setTitle(ApkUtils.getAppName(context));
                    request.setDescription(updateInfo.updateInfos);
                    request.setVisibleInDownloadsUi(true);
                    // The id is saved after enqueue so the next startDownload can find this
                    // download and check its status.
                    downloadId = downloadManager.enqueue(request);
                    downloading = true;
                    ApkUtils.saveDownloadId(context, downloadId);
                    this.logger.debug("加入下载队列，保存下载id" + downloadId);
                    startPolling();
                } else {
                    UpdateDialogs.getInstance().showLowStorageDialog(context);
                }
            } else {
                Toast.makeText(context, "sd卡不存在", Toast.LENGTH_SHORT).show();
                this.logger.error("sdcard 没有正常挂载");
            }
        } catch (Exception ex) {
            this.logger.error("DownloadManager downloading error" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Removes every queued callback and message, including ProgressPoller's next repost, which
     * ends polling; before any handler exists it only logs.
     */
    public void cancelPendingMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.logger.debug(" handler 清空消息");
    }

}
