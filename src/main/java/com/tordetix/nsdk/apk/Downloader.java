/*
 * Downloads an update APK and reports its progress. startDownload stores the context, the update
 * info and a ProgressHandler. From Android 7.0, or when the system download manager is disabled,
 * it only passes the URL to ApkUtils.openDownloadPage. Otherwise it reads a previously saved
 * download id and, by that download's status, hands the file to ApkUtils.installDownloadedApk,
 * leaves it alone or enqueues again. enqueueDownload checks network and storage, enqueues a
 * DownloadManager request, saves its id and starts polling: queryProgress runs every 500 ms and
 * sends message 1001 with byte counts and status to ProgressHandler. startDownload must run before
 * enqueueDownload, which relies on the context, update info and manager that it sets.
 */
package com.tordetix.nsdk.apk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;

public class Downloader {

    /**
     * Set by startDownload and read by enqueueDownload for the URL, package size, file name and
     * description. It is static, so every caller sees the latest value.
     */
    public static NSUpdateInfo updateInfo;
    private Context context; //上下文
    static Downloader instance; //单例模式
    private DownloadManager downloadManager; //下载管理类
    /**
     * Becomes true when a request is enqueued. ProgressHandler sets it back to false on success,
     * failure or an unknown status. resumeProgressDialog reshows the dialog only while it is true.
     */
    static boolean downloading = false; //是否已在下载中
    /**
     * Id of the request this instance enqueued. It stays 0 until enqueueDownload succeeds, and
     * startQuery does nothing while it is 0. The local downloadId in startDownload is a different
     * value, read from saved storage.
     */
    private long downloadId; //id
    private String downloadDir = "/NSDKDownload/"; //下载 文件存放的目录
    /**
     * Created once by showProgressDialog and reused for later downloads. It is static so that
     * ProgressHandler and the static resume and dismiss methods can reach it.
     */
    static ProgressDialog progressDialog; //下载打开的进度条
    ProgressHandler progressHandler; //Handler
    NSdkLogger logger = NSdkLogger.getInstance();

    private Downloader() {}

    public static Downloader getInstance() {
        if (instance == null)
            instance = new Downloader();
        return instance;
    }

    /**
     * 弹出 Toast 提示
     */
    void showToast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 下载中且进度条未显示时，重新显示进度条
     */
    public static void resumeProgressDialog() {
        if (progressDialog != null) {
            if (downloading && !progressDialog.isShowing()) {
                progressDialog.show();
                Log.i(C.TAG, "progressDialog show onResume");
            }
        }
    }

    /**
     * 进度条未显示时将其关闭
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 实时更新 进度条的 Runnable
     */
    final QueryRunnable queryRunnable = new QueryRunnable(Downloader.this);

    /**
     * 查询下载暂停的原因
     */
    final int queryPausedReason() {
        // Returns the reason column of the first paused download in the manager's results, or 0
        // when none is paused. The cursor is closed in finally on both paths.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterByStatus(DownloadManager.STATUS_PAUSED);
        Cursor cursor = downloadManager.query(query);
        try {
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
            if (cursor.moveToNext()) {
                return cursor.getInt(columnIndex);
            }
            return 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 打开进度条并开始轮询下载进度
     */
    private void startQuery() {
        // Skipped until a request has been enqueued. post runs the first query at once, and
        // QueryRunnable then reschedules itself every 500 ms.
        if (downloadId != 0) {
            showProgressDialog();
            progressHandler.post(queryRunnable);
            logger.logInfo("startQuery download " + "running ");
        }
    }

    /**
     * 实时更新下载进度条
     */
    final void queryProgress() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    logger.logInfo("c.moveToFirst");
                    // Columns are read as int. Example: 3,145,728 bytes done of 10,485,760 gives
                    // arg1 3145728 and arg2 10485760, which ProgressHandler shows as 3.00/10.00 M.
                    int cur = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    Message msg = Message.obtain();
                    // DownloadManager reports a total of -1 until the size is known. No message is
                    // sent then, so the dialog keeps its previous text.
                    if (total > 0)
                    {
                        msg.what = 1001;
                        msg.arg1 = cur;
                        msg.arg2 = total;
                        // The status travels boxed in obj, and ProgressHandler parses it back
                        // through its string form.
                        msg.obj = status;
                        progressHandler.sendMessage(msg);
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * 打开下载的进度显示界面
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在获取下载内容...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 根据 Id获取 下载的状态
     */
    public int getDownloadStatus(long downloadId) {
        // Returns 0 when the cursor is null or the id has no record; the real status constants are
        // all nonzero. startDownload treats 0 as a missing record and enqueues again.
        int status = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return status;
    }

    /**
     * 开始下载的方法，传入Activity 的 context
     *
     * @param _updateInfo
     *            更新的信息，url，版本等
     */
    @SuppressLint("NewApi")
    public void startDownload(Context context, NSUpdateInfo _updateInfo) {
        this.context = context;
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here. The handler keeps only a weak reference to it.
        progressHandler = new ProgressHandler((Activity) context);
        updateInfo = _updateInfo;
        // On Android 7.0 and above the download manager is never obtained. enqueueDownload and the
        // query methods therefore have no manager to use on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            ApkUtils.openDownloadPage(context,updateInfo.downloadUrl);
            return;
        }else { //低于7.0
            NSdkLogger.getInstance().logInfo("startDownload NSUpdateInfo =" + updateInfo.toString());
            if (!ApkUtils.isDownloadManagerEnabled(context)) {
                ApkUtils.openDownloadPage(context,updateInfo.downloadUrl);
            }else{
                //系统开启
                if (downloadManager == null) {
                    downloadManager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
                }
                // Reads the id that enqueueDownload saved through ApkUtils.saveDownloadId. A value
                // of -1 is treated as nothing saved and starts a fresh request.
                long downloadId = ApkUtils.getSavedDownloadId(context);
                logger.logInfo("下载前 获取本地保存 downloadId = " + downloadId);
                if (downloadId == -1L) {
                    enqueueDownload();
                } else {
                    int status = getDownloadStatus(downloadId);
                    switch (status) {
                        // Paused, pending and running downloads are only logged. No new request is
                        // made and no progress polling or dialog starts for them.
                        case DownloadManager.STATUS_PAUSED:
                            logger.logInfo("downloadI 暂停d=" + downloadId + " ," + "status = " + "STATUS_PAUSED");
                            break;
                        case DownloadManager.STATUS_PENDING:
                            logger.logInfo("downloadId 延时=" + downloadId + " ," + "status = " + "STATUS_PENDING");
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            logger.logInfo("downloadId 进行=" + downloadId + " ," + "status = " + "STATUS_RUNNING");
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            logger.logInfo("downloadId=" + downloadId + "获取到有已下载的包 ," + "status = " + "STATUS_SUCCESSFUL");
                            // A successful record whose file URI is gone is downloaded again
                            // instead of installed.
                            if (downloadManager.getUriForDownloadedFile(downloadId) != null) {
                                logger.logInfo("init start install apk");
                                ApkUtils.installDownloadedApk(context, downloadId);
                            } else {
                                enqueueDownload();
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            logger.logInfo("download failed " + downloadId);
                            enqueueDownload();
                            break;
                        case 0:
                            logger.logInfo("downloadId=" + downloadId + " 无任何状态, status = " + "STATUS_UN_FIND");
                            enqueueDownload();
                            break;
                        default:
                            logger.logInfo("downloadId=" + downloadId + " ,status = " + status);
                            break;
                    }
                }

            }
        }

    }

	/**
	 * 把下载的请求加入到下载队列中
	 */
    @SuppressLint("NewApi")
	public void enqueueDownload() {
		try {
			// Each failed check ends without a request. No network shows the network error dialog,
			// unmounted storage shows a toast, and too little space shows the storage-full dialog.
			if (!NSdkTools.isNetworkAvailable(context)) {
				DialogHelper.getInstance().showNetworkError(context);
			} else {
				if (ApkUtils.isExternalStorageMounted()) {
					long availableSpace = ApkUtils.getAvailableExternalStorage();
					// pkgSize is a string of whole megabytes; "25" gives 25 * 1024 * 1024 =
					// 26,214,400 bytes. A non-numeric value throws NumberFormatException, which
					// the catch below handles. The free space must be strictly greater than this
					// figure.
					long apkSpace = Integer.parseInt(updateInfo.pkgSize) * 1024 * 1024;
                    logger.logInfo("可用sd内存=" + availableSpace/1024/1024 + " 包体大小=" +updateInfo.pkgSize );
					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateInfo.downloadUrl));
					request.setAllowedNetworkTypes(
							DownloadManager.Request.NETWORK_MOBILE
							| DownloadManager.Request.NETWORK_WIFI);
					if (availableSpace > apkSpace) {
						Environment.getExternalStoragePublicDirectory(downloadDir).mkdir();
						request.setDestinationInExternalPublicDir(downloadDir, updateInfo.getApkName());
						// Built from the storage root plus the same directory and file name given
						// to setDestinationInExternalPublicDir, so it points at the file the
						// manager writes.
						updateInfo.downPath = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ downloadDir + updateInfo.getApkName();
                        logger.logInfo("文件下载路径位置" + updateInfo.downPath);
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setTitle(ApkUtils.getAppName(context));
						request.setDescription(updateInfo.updateInfos);
                        request.setVisibleInDownloadsUi(true);
						// enqueue returns the id that is saved and then polled. downloading
						// becomes true here, which resumeProgressDialog requires before it reshows
						// the dialog.
						downloadId = downloadManager.enqueue(request);
						downloading = true;
						ApkUtils.saveDownloadId(context, downloadId);
                        logger.logInfo("加入下载队列，保存下载id" + downloadId);
						startQuery();
					} else {
						DialogHelper.getInstance().showStorageFull(context);
					}
				} else {
					Toast.makeText(context, "sd卡不存在", Toast.LENGTH_SHORT).show();
					logger.error("sdcard 没有正常挂载");
				}
			}
		} catch (Exception e) {
            // Any exception, such as a bad pkgSize, is only logged; the user sees no dialog.
            logger.error("DownloadManager downloading error" + e);
			e.printStackTrace();
		}
	}

    /**
     * 清除handler中的消息
     */
    public void clearHandlerMessages(){
        // Removing all callbacks and messages also cancels the queryRunnable waiting in the queue,
        // which stops polling.
        if (progressHandler!=null){
            progressHandler.removeCallbacksAndMessages(null);
        }
        logger.logInfo(" handler 清空消息");
    }
}
