/*
 * Downloads an update APK on a background thread, resuming from a byte count kept in shared
 * preferences under the primary download URL, and reports progress through a status-bar
 * notification and broadcasts. onStart shows the notification and starts a thread running
 * startDownload. That thread sizes the file, falling back to the backup URL, requests the
 * remaining byte range and appends it to the APK file. Results reach the main-thread handler as
 * messages: what 1 carries a percentage, what 2 a result code, and what 0 or -1 dismisses the
 * notification and stops the service. The static softwareInfo must be set before the service
 * starts, and setting the static cancelled flag halts the loop.
 */
package com.prirotor.huancheng.update;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.util.APKUtil;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

@SuppressWarnings("deprecation")
public class DownloadApkService extends Service {
	/**
	 * The progress notification and the finish notification share this id, so each one replaces
	 * the other.
	 */
	private static final int NOTIFY_ID = 0;
	/**
	 * Bytes of the APK on disk so far; the download thread advances it, and onDestroy and the
	 * cancel path save it.
	 */
	private long currentSize = 0;
	SharedPreferences defaultSharedPre;
	Notification mNotification;
	NotificationManager mNotificationManager;
	long updateTotalSize;
	public static SoftwareInfo softwareInfo = null;
	/**
	 * onDestroy sets this on the main thread while the download loop checks it after every chunk,
	 * hence volatile.
	 */
	public static volatile boolean cancelled = false;
	Context mContext = this;
	/**
	 * Created with no Looper argument while the service is being constructed, so it is bound to
	 * the main thread; every notification, toast and dialog change requested by the download
	 * thread goes through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int rate = msg.arg1;
				// Below 100 only the text and bar in the custom layout change; at 100 the ongoing
				// notification is replaced by an auto-cancel one whose tap opens MainActivity with
				// completed=yes.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.rate, rate + "%");
					contentview.setProgressBar(R.id.progress, 100, rate, false);
				} else {
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					mNotification.contentView = null;
					// 下载完毕后变换通知形式
					Intent intent = new Intent(mContext, MainActivity.class);
					intent.putExtra("completed", "yes");
					// 这里总是操作activity
					PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					mNotification = new Notification.Builder(mContext).setSmallIcon(R.drawable.icon).setAutoCancel(true)
							.setContentTitle(mContext.getString(R.string.down_finish))
							.setContentText(mContext.getString(R.string.down_tips)).setContentIntent(contentIntent).build();
				}
				mNotificationManager.notify(NOTIFY_ID, mNotification);
				break;
			case 0:
			case -1:
				mNotificationManager.cancel(NOTIFY_ID);// 暂停、断网、结束
				stopSelf();
				break;
			case 2:
				int result = msg.arg1;
				LogUtil.LogDebug("result = " + result);
				// Codes from startDownload: 0 finished, 2 no usable URL or stream, 3 I/O error, 1
				// stream ended short. The cancel code -1 matches no branch here; the stop comes
				// from a separate what 0 message.
				if (result == 0) {
					if (defaultSharedPre == null) {
						defaultSharedPre = PreferenceUtil.getDefaultSharedPreferences(MainActivity.context);
					}
					// Storing the full size under the URL key lets the completeness check in
					// startDownload skip the download on the next run.
					defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), updateTotalSize).commit();
					Toast.makeText(MainActivity.context, softwareInfo.getName() + mContext.getString(R.string.down_finish),
							Toast.LENGTH_SHORT).show();
					mNotificationManager.cancel(NOTIFY_ID);
					try {
						// The dialog is built on MainActivity's context; if showing it throws, the
						// error is only logged and stopSelf is not reached from this message.
						new AlertDialog.Builder(MainActivity.context)
								.setTitle(R.string.down_title)
								.setMessage(R.string.down_msg)
								.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int i) {
										Intent intentApp = APKUtil.startInstall(Api.getUpdateDir(MainActivity.context)
												+ softwareInfo.getName() + ".apk");
										MainActivity.context.startActivity(intentApp);
										stopSelf();
									}
								})
								.setNeutralButton(R.string.NO, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int i) {
										// 选择不自动安装程序
										Intent ii = new Intent("huancheng.update.data.check");
										SoftwareInfo info = new SoftwareInfo();
										info.setInfo(mContext.getString(R.string.cancel_installAPK));
										ii.putExtra("software", info);
										MainActivity.context.sendBroadcast(ii);
										stopSelf();
									}
								}).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if(result == 2)
					{
						Toast.makeText(MainActivity.context, R.string.connect_error, Toast.LENGTH_SHORT).show();
						stopSelf();
					}else{
					if(result == 3)
					{
						Toast.makeText(MainActivity.context, R.string.data_read_error, Toast.LENGTH_SHORT).show();
						stopSelf();
					}else{
						if(result == 1)
						{
							Toast.makeText(MainActivity.context, R.string.data_read_error, Toast.LENGTH_SHORT).show();
							stopSelf();
						}
					}
					}
				}
				break;
			}
		}
	};

	/**
	 * Returns the Content-Length of url, or -1 when no connection is obtained, the status falls
	 * outside 200–302, or anything throws, including a missing Content-Length header, since
	 * parsing null fails. The finally block disconnects on every path.
	 */
	public static long getUrlFileSize(Context context,String url) {
		HttpURLConnection connection = null;
		try {
			long totalsize = -1;
			connection = NetworkUtil.getHttpURLConnection(context,url, false, null);
			if (null != connection) {
				connection.connect();
				int returnCode = connection.getResponseCode();
				if (returnCode >= 200 && returnCode <= 302) {
					totalsize = Long.parseLong(connection.getHeaderField("Content-Length"));
					connection.disconnect();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
			return totalsize;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return -1;

	}

	// A server that ignores the range answers 200 with the whole file: the part already saved is passed over.
	static void passOverSaved(InputStream is, long saved) throws IOException {
		byte[] skipped = new byte[4096];
		int n;
		// Each read asks for at most the remaining count, so nothing past the saved offset is
		// consumed; for example, 10000 saved bytes take reads of 4096, 4096 and 1808. The loop
		// stops early if the stream ends first.
		while (saved > 0 && (n = is.read(skipped, 0, (int) Math.min(skipped.length, saved))) > 0)
			saved -= n;
	}

	/**
	 * Runs on the worker thread started by onStart and needs defaultSharedPre,
	 * mNotificationManager and softwareInfo to be set.
	 */
	final void startDownload() {
		cancelled = false;
		LogUtil.LogDebug("DownloadService startDownload");
		byte[] buffer = new byte[4096];
		int tmpCounter = 0;
		// The resume offset is read from the primary URL key even when the backup URL is used
		// later; it is 0 when nothing was saved.
		currentSize = defaultSharedPre.getLong(softwareInfo.getDownloadUrl(), 0);
		File fileDir = new File(Api.getUpdateDir(this));
		String softwareName = softwareInfo.getName();
		File updateFile = new File(fileDir.getPath(), softwareName + ".apk");
		String downloadUrl = softwareInfo.getDownloadUrl();
		long updateFileSize = getUrlFileSize(this,downloadUrl);
		// A size of 0 or -1 counts as failure. If the backup URL fails as well, a fail broadcast
		// goes out and result 2 is posted.
		if (updateFileSize <= 0) {
			downloadUrl = softwareInfo.getDownloadUrl_back();
			LogUtil.LogDebug("use backup url " + downloadUrl);
			updateFileSize = getUrlFileSize(this,downloadUrl);
			if (updateFileSize <= 0) {
				updateProgress("", 0, "softwareName", "fail");
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = 2;
				handler.sendMessage(msg);
				return;
			}
		}
		softwareInfo.setSize(updateFileSize);
		updateTotalSize = softwareInfo.getSize();
		// The file counts as complete only when both the saved count and the on-disk length equal
		// the server size.
		if (updateTotalSize == currentSize && updateFile.length() == updateTotalSize) {// 已经下载完毕
			updateProgress("", currentSize, "softwareName", "success");
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = 0;
			handler.sendMessage(msg);
			mNotificationManager.cancel(NOTIFY_ID);

		} else {

			// If the file length differs from the saved offset, or the offset exceeds the server's
			// size, the partial file is discarded and the download restarts at byte 0.
			if (updateFile.length() != currentSize || currentSize > updateTotalSize) {
				currentSize = 0;
				updateFile.delete();
			}
			LogUtil.LogDebug("updateFile " + updateFile.toString());
			LogUtil.LogDebug("updateFile size " + updateFile.length());
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			int resultCode = 1;
			InputStream is = null;
			RandomAccessFile randomOs = null;
			try {
				if (!updateFile.exists())
					updateFile.createNewFile();
				LogUtil.LogDebug("downloadUrl = " + downloadUrl);
				is = openInputStream(null, null, currentSize, updateTotalSize, 0, downloadUrl);
				updateTotalSize = softwareInfo.getSize();
				LogUtil.LogDebug("sp-down currentSize " + currentSize);
				if (null == is) {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.arg1 = 2;
					handler.sendMessage(msg);
					return;
				} else {

					// "rwd" writes file content synchronously, so the bytes on disk keep pace with
					// currentSize.
					randomOs = new RandomAccessFile(updateFile, "rwd");
					randomOs.seek(currentSize);
					LogUtil.LogDebug("!isCancelled currentSize Start: " + currentSize + " updateTotalSize:" + updateTotalSize);
					long bt = System.currentTimeMillis();
					while ((tmpCounter = is.read(buffer)) > 0) {
						randomOs.write(buffer, 0, tmpCounter);
						currentSize += tmpCounter;
						long temp = System.currentTimeMillis();
						// Progress broadcasts and notification updates happen at most once per
						// second.
						if ((temp - bt) >= 1000) {
							bt = temp;
							updateProgress("", currentSize, "softwareName", "finish");
						}
						// On cancel, the offset is saved and result -1 posted before the loop is
						// left.
						if (cancelled) {
							defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), currentSize).commit();
							updateProgress("", currentSize, "softwareName", "finish");
							buffer.clone();
							try {
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								randomOs.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.arg1 = -1;
							handler.sendMessage(msg);
							break;
						}
					}
					// A stream that ends before the expected size without a cancel yields code 1.
					if (currentSize == updateTotalSize) {
						resultCode = 0;
					} else {
						if (cancelled) {
							resultCode = -1;
						} else {
							resultCode = 1;
						}
					}
					buffer.clone();
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						randomOs.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				resultCode = 3;
			} catch (IOException e) {
				e.printStackTrace();
				resultCode = 3;
			} finally {
				try {
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (randomOs != null)
						randomOs.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (resultCode == 2 || resultCode == 3)// 国为网络或文件错误
			{
				// Stores the offset minus the last read count, so a retry fetches that chunk
				// again; for example, 12288 with a last read of 4096 stores 8192.
				long startPos = currentSize - tmpCounter;
				defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), startPos).commit();
			}
			// The final broadcast says success only for code 0.
			updateProgress("", currentSize, "softwareName", resultCode == 0 ? "success" : "fail");
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.arg1 = resultCode;
			handler.sendMessage(msg);
			// A cancel also needs a what 0 message, because result -1 has no branch in the
			// handler.
			if (cancelled) {
				msg = handler.obtainMessage();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.LogDebug("DownloadService onCreate");
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The handler uses MainActivity.context for toasts and the dialog, so without it the
		// service stops at once. defaultSharedPre then stays null, which onStart also treats as a
		// reason to stop.
		if (MainActivity.context == null) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		} else {
			defaultSharedPre = PreferenceUtil.getDefaultSharedPreferences(this);
		}
	}

	@Override
	public void onDestroy() {
		LogUtil.LogDebug("DownloadService onDestroy");
		// Makes the worker loop stop after its current chunk, and saves the offset so the next
		// start resumes from there.
		cancelled = true;
		if (defaultSharedPre != null && softwareInfo != null) {
			defaultSharedPre.edit().putLong(softwareInfo.getDownloadUrl(), currentSize).commit();
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogUtil.LogDebug("DownloadService onStart");
		if (intent == null || defaultSharedPre == null) {// 服务被系统重启时没有intent（或主界面已不在），直接结束更新服务
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		} else {
			String tickerText = mContext.getString(R.string.startDownload);// 需要显示在导航的内容
			long when = System.currentTimeMillis();
			// The ongoing flag keeps the notification from being dismissed while the handler
			// updates its custom layout.
			mNotification = new Notification(R.drawable.icon, tickerText, when);
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentview = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);
			contentview.setTextViewText(R.id.fileName, mContext.getString(R.string.app_name) + mContext.getString(R.string.download));
			mNotification.contentView = contentview;
			Intent notificationIntent = new Intent(this, MainActivity.class);
			// 这里总是操作activity
			PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.contentIntent = contentIntent;
			mNotificationManager.notify(NOTIFY_ID, mNotification);
			// 创建新线程进行下载
			new Thread() {
				@Override
				public void run() {
					startDownload();
				}
			}.start();
		}
	}

	/**
	 * Only url, startPos and fileSize are used; the other arguments are overwritten. The Range
	 * header requests startPos through the last byte: 4096 of a 10000-byte file gives
	 * bytes=4096-9999. A 206 stream is returned as is, a 200 stream has the saved bytes skipped
	 * first, and any other status or exception gives null.
	 */
	public InputStream openInputStream(HttpURLConnection httpConnection, InputStream is, long startPos, long fileSize,
			int responseCode, String url) {
		try {
			httpConnection = NetworkUtil.getHttpURLConnection(this,url, false, null);
			httpConnection.setRequestProperty("Range", "bytes=" + startPos + "-" + (fileSize - 1));
			LogUtil.LogInfo("httpConnection:" + startPos);
			LogUtil.LogDebug("updateTotalSize " + fileSize);
			is = httpConnection.getInputStream();
			responseCode = httpConnection.getResponseCode();
			if (responseCode >= 200 && responseCode <= 302) {
				if (responseCode == HttpURLConnection.HTTP_OK)
					passOverSaved(is, startPos);
				return is;
			}
			httpConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts the percentage to the handler and broadcasts a SoftwareInfo holding type as its index,
	 * the current name and the info text.
	 */
	public void updateProgress(String type, long record, String softwareName, String info) {
		LogUtil.LogDebug("updateProgress down apk");
		Intent i = new Intent("huancheng.update.data.downloadapk");
		SoftwareInfo switem = new SoftwareInfo();
		switem.setIndex(type);
		switem.setName(softwareInfo.getName());
		if (updateTotalSize > 0) {
			// Integer percentage: 2500 of 10000 bytes gives 25. It is skipped while the total is
			// unknown, which avoids dividing by zero.
			int n = (int) ((record * 100) / updateTotalSize);
			switem.setProgressSize(n);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.arg1 = n;
			handler.sendMessage(msg);
		}
		switem.setInfo(info);
		i.putExtra("software", switem);
		sendBroadcast(i);
	}

}
