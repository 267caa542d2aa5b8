/*
 * Downloads one file, described by the static softwareInfo, on a background thread and resumes
 * from a byte offset kept in the default SharedPreferences under the primary download URL.
 * onCreate and onStart check that preferences and an intent exist, post an ongoing notification
 * and start a thread that runs startDownload. startDownload probes the size with getUrlFileSize,
 * falling back to the backup URL, then opens a ranged stream through openInputStream and writes it
 * at the saved offset, reporting progress through updateProgress. Outcomes reach the main-thread
 * handler as what=2 with arg1 0 (done), -1 (cancelled), 1 (stream ended early), 2 (no connection)
 * or 3 (I/O error or bad name); the handler updates the notification, shows toasts and stops the
 * service.
 */
package com.prirotor.huancheng.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class DownloadLowResService extends Service {
	/**
	 * One notification id is shared by the progress view, the completion notice and every cancel
	 * call, so each notify replaces the previous notification.
	 */
	private final static int NOTIFY_ID = 1;
    /**
     * Must be set before the service starts: startDownload, onDestroy, updateProgress and the
     * handler all read it without a null check.
     */
    public static SoftwareInfo softwareInfo;

    /**
     * Bytes already in the local file; loaded from preferences at start, advanced per chunk, and
     * written back in onDestroy.
     */
    private long currentSize = 0;
    /**
     * Volatile because onDestroy sets it on the main thread while the download thread polls it
     * after each chunk; it stays true until startDownload clears it.
     */
    public static volatile boolean cancelled = true;

    /**
     * Stays null when onCreate finds no MainActivity.context, and onStart then stops instead of
     * downloading.
     */
    SharedPreferences defaultSharedPre;
    /**
     * Server-reported size; divisor for the percentage, and stored as the final offset on success.
     */
    long updateTotalSize;

    Context mContext = this;
    Notification mNotification;
    NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.LogDebug("DownloadService onCreate");
        mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        // Without MainActivity.context, what=0 makes the handler cancel the notification and stop
        // the service, and the preferences stay null so onStart also bails out.
        if(MainActivity.context == null){
        	Message msg = handler.obtainMessage();
	        msg.what = 0;
            handler.sendMessage(msg);
        }else{
        	defaultSharedPre = PreferenceUtil.getDefaultSharedPreferences(this);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.LogDebug("DownloadLowResService onDestroy");
        // A download loop that is still running sees this after its next read, saves its offset
        // and leaves.
        cancelled = true;
        if (defaultSharedPre != null) {
            // The key is always the primary URL, even when the bytes came from the backup URL.
            defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), currentSize).commit();
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LogUtil.LogDebug("DownloadService onStart");
        if(intent == null || defaultSharedPre == null){
        	Message msg = handler.obtainMessage();
	        msg.what = 0;
            handler.sendMessage(msg);
        }else{

            String tickerText = mContext.getString(R.string.startDownload);
            long when = System.currentTimeMillis();
            mNotification = new Notification(R.drawable.icon, tickerText, when);
            // An ongoing notification cannot be swiped away while the download runs.
            mNotification.flags = Notification.FLAG_ONGOING_EVENT;
            // The handler later fills R.id.rate and R.id.progress in this layout for progress
            // messages.
            RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);
            contentView.setTextViewText(R.id.fileName, mContext.getString(R.string.app_name) + mContext.getString(R.string.download));
            mNotification.contentView = contentView;
            
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentIntent = contentIntent;
            mNotificationManager.notify(NOTIFY_ID, mNotification);
            
            // Network and file I/O block, so they run off the main thread; results return through
            // the handler.
            new Thread() {
                public void run() {
                    startDownload();
                }
            }.start();
        }
    }
    final void startDownload() {
        cancelled = false;
        LogUtil.LogDebug("DownloadService startDownload");


        byte[] buffer = new byte[4096];
        int size = 0;
        // Resume offset for this URL, or 0 when none has been saved.
        currentSize = defaultSharedPre.getLong(softwareInfo.getDownloadUrl(), 0);

        String downloadUrl;

        File fileDirectory = new File(Api.getUpdateDir(this));
        String fileName = softwareInfo.getName();
        // Rejects names containing a path separator or that are "." or "..", so the file is
        // created directly inside the update directory; reports arg1=3.
        if (!isPlainFileName(fileName)) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.arg1 = 3;
            handler.sendMessage(msg);
            return;
        }
        File updateFile = new File(fileDirectory.getPath(), fileName);

        downloadUrl = softwareInfo.getDownloadUrl();
        // A size of 0 or less, including the -1 failure value, means the primary URL is unusable;
        // if the backup also fails, arg1=2 is reported.
        long urlFileSize = getUrlFileSize(this, downloadUrl);
        if(urlFileSize <= 0){
        	downloadUrl = softwareInfo.getDownloadUrl_back();
        	LogUtil.LogDebug("use backup url " + downloadUrl);
        	urlFileSize = getUrlFileSize(this, downloadUrl);
        	
            if(urlFileSize <= 0){
		    	Message msg = handler.obtainMessage();
		        msg.what = 2;
	            msg.arg1 = 2;
	            handler.sendMessage(msg);
	            return;
        	}
	        
        }
        // The server's size replaces whatever size softwareInfo held before.
        softwareInfo.setSize(urlFileSize);

        updateTotalSize = softwareInfo.getSize();
        
        // Saved offset equal to the server size and a file of that length mean the download is
        // already complete, so success is reported without opening a stream.
        if (updateTotalSize == currentSize && updateFile.length() == updateTotalSize) { //download finish
            Message msg = handler.obtainMessage();
	        msg.what = 2;
            msg.arg1 = 0;
            handler.sendMessage(msg);

            mNotificationManager.cancel(NOTIFY_ID);
        } else {
            // An offset that disagrees with the file on disk, or exceeds the server size (saved
            // 5000, server 3000), restarts the download from byte 0 with the old file deleted.
            if (updateFile.length() != currentSize || currentSize > updateTotalSize) {
                currentSize = 0;
                updateFile.delete();
            }
            LogUtil.LogDebug("updateFile " + updateFile.toString());
            LogUtil.LogDebug("updateFile size " + updateFile.length());

            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
            
            
            InputStream instream = null;
            RandomAccessFile outputStream = null;
            
            int result = 0;
            
            try {
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                LogUtil.LogDebug("downloadUrl = " + downloadUrl);

                HttpURLConnection conn = null;

                // openInputStream opens its own connection and asks for bytes from currentSize to
                // the last byte.
                instream = openInputStream(conn, instream, currentSize, updateTotalSize, 0, downloadUrl);
                updateTotalSize = softwareInfo.getSize();
                LogUtil.LogDebug("sp-down currentSize " + currentSize);


                if(instream == null){
			    	Message msg = handler.obtainMessage();
			        msg.what = 2;
		            msg.arg1 = 2;
		            handler.sendMessage(msg);
		            
		            return;
                }else {
                
	                // "rwd" writes each change to the file's content synchronously, so the bytes
	                // on disk keep up with currentSize when it is saved.
	                outputStream = new RandomAccessFile(updateFile, "rwd");
	                outputStream.seek(currentSize);//将文件指针定位到断点处，即继续下载处
	
	                LogUtil.LogDebug("!isCancelled currentSize Start: " + currentSize + " updateTotalSize:" + updateTotalSize);
	
	                long firsttime = System.currentTimeMillis();
	                long curtime;
	
	                while ((size = instream.read(buffer)) > 0) {
	                    outputStream.write(buffer, 0, size);
	                    currentSize += size;
	                    
	                    curtime = System.currentTimeMillis();
	                    // Progress is published at most once per second.
	                    if (curtime - firsttime >= 1000) {
	                        firsttime = curtime;
	                        updateProgress("", currentSize, "softwareName", "finish");
	                    }
	
	                    // After each chunk: on cancel, save the offset, close both streams, report
	                    // -1 and leave the loop.
	                    if (size > 0 && cancelled) {
	                        defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), currentSize).commit();
	                        updateProgress("", currentSize, "softwareName", "finish");
	                        buffer.clone();
	                        try { instream.close(); } catch (IOException e) { e.printStackTrace(); }
	                        try { outputStream.close(); } catch (IOException e) { e.printStackTrace(); }
	
			                Message msg = handler.obtainMessage();
			                msg.what = 2;
			                msg.arg1 = -1;
			                handler.sendMessage(msg);
	
	                        break;
	                    }
	                }
	
	                // All bytes arrived gives 0, a cancel gives -1, and a stream that ended short
	                // of the total gives 1.
	                if (currentSize == updateTotalSize) {
	                    result = 0;
	                } else if (cancelled) {
	                    result = -1;
	                } else {
	                    result = 1;
	                }
	
	                buffer.clone();
	                try { instream.close(); } catch (IOException e) { e.printStackTrace(); }
	                try { outputStream.close(); } catch (IOException e) { e.printStackTrace(); }
	            }
            } catch (FileNotFoundException e) {
                // A missing file and any other I/O failure are both reported as 3, the "data read
                // error" toast.
                result = 3;
                e.printStackTrace();
            } catch (IOException e) {
                result = 3;
                e.printStackTrace();
            } finally {
                try { if (instream != null) instream.close(); } catch (IOException e) { e.printStackTrace(); }
                try { if (outputStream != null) outputStream.close(); } catch (IOException e) { e.printStackTrace(); }
            }
            
            
            if(result == 2 || result == 3){
                // keep the resume point before the last chunk
                defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), currentSize - size).commit();
            }

            // A final update; at 100 % the handler swaps in the completion notification.
            updateProgress("", currentSize, "softwareName", "finish");
            
            Message msg = handler.obtainMessage();
	        msg.what = 2;
            msg.arg1 = result;
            handler.sendMessage(msg);

            // After a cancel, what=0 also removes the notification and stops the service.
            if (cancelled) {
                msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }

        }
    }
    
    /**
     * File.getName returns only the last path segment, so a name equals it only when it has no
     * separator: "a/b.zip" gives "b.zip", so the check fails.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0
                && !name.equals(".") && !name.equals("..")
                && name.equals(new File(name).getName());
    }

    /**
     * Accepts status 200 to 302 and returns Content-Length; any failure, including a missing
     * header that makes parseLong throw, is caught and yields -1.
     */
    public static long getUrlFileSize(Context cont, String serverUrl) {
        HttpURLConnection con = null;
        try {

        	con = (HttpURLConnection) NetworkUtil.getHttpURLConnection(cont, serverUrl, false, null);
        	
            if(con != null){
                con.connect();
                
                int code = con.getResponseCode();//HTTP-200,206,报错:403,404等
                if (code >= 200 && code <= 302) {
                    long length = Long.parseLong(con.getHeaderField("Content-Length"));
                    con.disconnect();
                    return length;
                }
            }
        } catch(Exception e){
        	e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }

        return -1;
    }

    /**
     * Returns an open stream for statuses 200 to 302, otherwise null, which startDownload reports
     * as arg1=2.
     */
    public InputStream openInputStream(HttpURLConnection httpConnection,
            InputStream instream, long currentSize, long updateTotalSize,
            int rtnType, String serverUrl) {
        try {
        	HttpURLConnection con = (HttpURLConnection) NetworkUtil.getHttpURLConnection(this, serverUrl, false, null);
            
            // Example: currentSize 1000 and total 5000 give "bytes=1000-4999".
            con.setRequestProperty("Range", "bytes=" + currentSize + "-"
                    + (updateTotalSize - 1));
            LogUtil.LogInfo("httpConnection:" + currentSize );

            LogUtil.LogDebug("updateTotalSize " + updateTotalSize);

            // For 4xx and 5xx statuses HttpURLConnection throws here, which the catch turns into a
            // null return.
            instream = con.getInputStream();
            
            int code = con.getResponseCode();//HTTP-200,206,报错:403,404等
            if (code >= 200 && code <= 302) {
                // A 200 means the server sent the whole body instead of the requested range, so
                // the stream and the saved offset are handed to DownloadApkService.passOverSaved
                // before it is returned.
                if (code == HttpURLConnection.HTTP_OK) {
                    DownloadApkService.passOverSaved(instream, currentSize);
                }
                return instream;
            }
            con.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for a service
     * is the main thread, so notification and toast work happens there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                	int progress = msg.arg1;
                    // Below 100 the existing views are updated; at 100 or more the notification is
                    // replaced by an auto-cancelling one that opens MainActivity with extra
                    // "completed"="yes".
                    if (progress < 100) {
                        RemoteViews contentView = mNotification.contentView;
                        contentView.setTextViewText(R.id.rate, progress + "%");
                        contentView.setProgressBar(R.id.progress, 100, progress, false);
                    } else {
                        // 移除通知条
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        intent.putExtra("completed","yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        mNotification = new Notification.Builder(mContext).setSmallIcon(R.drawable.icon).setAutoCancel(true)
                                .setContentTitle(mContext.getString(R.string.down_finish))
                                .setContentText(mContext.getString(R.string.down_tips))
                                .setContentIntent(contentIntent).build();
                    }
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                // Has no body and falls through into case 0.
                case -1:

                case 0:
                	mNotificationManager.cancel(NOTIFY_ID);
                	
                    stopSelf();
                    break;
                case 2:
                	int msgtype = msg.arg1;
                	LogUtil.LogDebug("result = " + msgtype);
                	// Storing the total as the offset makes a later start hit the "already
                	// complete" branch in startDownload.
                	if(msgtype == 0){
                        if (defaultSharedPre == null) {
                            defaultSharedPre = PreferenceUtil.getDefaultSharedPreferences(DownloadLowResService.this);
                        	}
                            defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), updateTotalSize).commit();

	                        Toast.makeText(DownloadLowResService.this, softwareInfo.getName() + mContext.getString(R.string.down_finish), Toast.LENGTH_SHORT).show();

		                    mNotificationManager.cancel(NOTIFY_ID);

	                        String filePath = Api.getUpdateDir(DownloadLowResService.this) + softwareInfo.getName();

	                   			ArrayList<SoftwareInfo> downInfoList = new ArrayList<SoftwareInfo>();
	                   			downInfoList.add(softwareInfo);
	                   			
	                   			// Three asset folders under the app's data directory are deleted
	                   			// before extraction starts.
	                   			FileUtil.delFolder(Api.SDCARD_PATH + DownloadLowResService.this.getApplicationInfo().dataDir + "/assets/image/anim");
	                   			FileUtil.delFolder(Api.SDCARD_PATH + DownloadLowResService.this.getApplicationInfo().dataDir + "/assets/animate");
	                   			FileUtil.delFolder(Api.SDCARD_PATH + DownloadLowResService.this.getApplicationInfo().dataDir + "/assets/map");

	                   			// Extraction of the single downloaded item runs in
	                   			// DecompressingFile; stopping afterwards triggers onDestroy, which
	                   			// writes currentSize under the same key.
	                   			DecompressingFile download = new DecompressingFile(downInfoList, DownloadLowResService.this);
	                   			download.start();
	                   			
	                   			DownloadLowResService.this.stopSelf();
                	}else if(msgtype == 2){
                        Toast.makeText(DownloadLowResService.this, R.string.connect_error, Toast.LENGTH_SHORT).show();
                        DownloadLowResService.this.stopSelf();
                	}else if(msgtype == 3){
                        Toast.makeText(DownloadLowResService.this, R.string.data_read_error, Toast.LENGTH_SHORT).show();
                        DownloadLowResService.this.stopSelf();
                	}else if(msgtype == 1){
                		Toast.makeText(DownloadLowResService.this, R.string.data_read_error, Toast.LENGTH_SHORT).show();
                        DownloadLowResService.this.stopSelf();
                	}

                    break;

            }
        }
    };

    /**
     * The percentage is currentSize * 100 / updateTotalSize in long arithmetic before the cast:
     * 2,500,000 of 10,000,000 gives 25. The parameter currentSize hides the field. Nothing is sent
     * to the handler when the total is 0 or less, but the broadcast still goes out.
     */
    public void updateProgress(String index, long currentSize, String softwareName, String info) {
        LogUtil.LogDebug("updateProgress down lowRes");

        // Receivers get a fresh SoftwareInfo carrying the name, index, info and percentage under
        // this action.
        Intent intent = new Intent("huancheng.update.data.downloadLowRes");
        SoftwareInfo software = new SoftwareInfo();

        software.setIndex(index);
        software.setName(softwareInfo.getName());

        if(this.updateTotalSize > 0){
            int progressSize = (int) (currentSize * 100 / this.updateTotalSize);
            software.setProgressSize(progressSize);
            
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = progressSize;
            handler.sendMessage(msg);
        }
        software.setInfo(info);
        
        intent.putExtra("software", software);
        sendBroadcast(intent);
    }
}
