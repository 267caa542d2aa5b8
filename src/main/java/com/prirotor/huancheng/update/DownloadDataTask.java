/*
 * Downloads a list of resource files in the background, one after another, and resumes each from a
 * byte count saved in shared preferences under the file's name. Each item gets up to four attempts
 * that cycle through its download URLs. Each attempt requests the remaining byte range and writes
 * it into the file at the saved offset. Progress goes out as broadcast intents, at most one
 * "doing" update per 500 ms. onPostExecute starts decompression of the whole list when every item
 * finished, and otherwise offers to run a fresh task over the same list.
 */
package com.prirotor.huancheng.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.log.LogService;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;
import com.prirotor.huancheng.util.PatchLogUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public class DownloadDataTask extends AsyncTask<ArrayList<SoftwareInfo>, Integer, Integer>
{
	final String TAG = "DownloadTaskUtil";

	/**
	 * Set in the constructor, so it refers to the most recently constructed task.
	 */
	public static DownloadDataTask instance = null;

	Context context;
	private SoftwareInfo softwareInfo;
	ArrayList<SoftwareInfo> infoList;
	/**
	 * Server-reported size of the file in the current attempt; updateProgress divides by it to get
	 * the percentage.
	 */
	private long updateTotalSize;

	private SharedPreferences defaultSharedPre;

	private ProgressDialog progressDialog = null;

	/**
	 * The preferences loaded here hold the downloaded byte count for each file, keyed by file
	 * name.
	 */
	public DownloadDataTask(Context context, Context cur)
	{
		instance = this;
		this.context = context;
		defaultSharedPre = PreferenceUtil.getDefaultSharedPreferences(context);
		softwareInfo = new SoftwareInfo();
	}

	/**
	 * Runs on the background thread, so the toast is posted to the UI thread; returns false when
	 * external storage is not available.
	 */
	public static Boolean isSDCardUsed()
	{
		Boolean isSaved = true;
		if (!MemoryStatusUtil.externalMemoryAvailable())
		{
			// Toast 必须在UI线程显示
			MainActivity.context.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(MainActivity.context, "SD卡不可读写，请检查再重试", Toast.LENGTH_SHORT)
							.show();
				}
			});
			isSaved = false;
		}
		return isSaved;
	}

	@Override
	protected Integer doInBackground(ArrayList<SoftwareInfo>... params)
	{
		// Each attempt sets this to 0 (complete), 1 (stream ended early) or 3 (I/O error). After
		// the loop it is reused as 1 when all items succeeded and -1 otherwise.
		Integer result = -1;

		try
		{
			infoList = params[0];

			//检查SD卡
			if (!isSDCardUsed())
			{
				PatchLogUtil.failReason = "sdcard cannot be written";
				PatchLogUtil.sendPatchLog(MainActivity.context);
				return -1;
			}

			int total = infoList.size();
			int successCount = 0;
			for (int i = 0; i < total; i++)
			{
				//循环下载资源
				boolean isSuccess = false;
				softwareInfo = infoList.get(i);
				// Cycles through the URLs by index; with two URLs the four attempts use indices 0,
				// 1, 0, 1.
				for (int j = 0; j < 4; j++)
				{
					byte[] dateBuffArr = new byte[4096];
					int readSize;
					long currentSize = 0;
					//下载地址
					int mIndex = j % softwareInfo.downloadUrlList.size();
					String downloadUrl = softwareInfo.getDownloadUrl(mIndex);
					RandomAccessFile mRandomAccessFile = null;
					InputStream mInputStream = null;

					long urlFileSize = DownloadApkService.getUrlFileSize(MainActivity.context, downloadUrl);
					// An unknown or zero size skips this attempt without touching the local file.
					if (urlFileSize <= 0)
					{
						continue;
					}

					softwareInfo.setSize(urlFileSize);
					updateTotalSize = softwareInfo.getSize();

					//更新进度bar
					if (progressDialog != null)
					{
						progressDialog.setMax((int) updateTotalSize);
					}

					File mUpdateDir = new File(Api.getUpdateDir(context));
					String softwareName = softwareInfo.getName();
					File mUpdateFile = new File(mUpdateDir.getPath(), softwareName);
					currentSize = defaultSharedPre.getLong(softwareName, 0);

					LogUtil.LogDebug("currentSize   =" + currentSize);
					LogUtil.LogDebug("softwareName  =" + softwareName + " updateTotalSize  =" + updateTotalSize);
					//已下载完成
					if (updateTotalSize == currentSize && mUpdateFile.length() == updateTotalSize)
					{
						// Counts as done with no network read when both the recorded count and the
						// file length equal the server size.
						updateProgress((i + 1) + "/" + total, currentSize, softwareName, "finish");
						isSuccess = true;
						break;
					}

					//文件长度与记录不一致时重新下载
					if (mUpdateFile.length() != currentSize || currentSize > updateTotalSize)
					{
						LogUtil.LogDebug("不同  updateFile.length()=" + mUpdateFile.length());
						// A mismatch restarts from zero; for example, a recorded 5000 bytes with a
						// 4096-byte file deletes the file and downloads it again.
						currentSize = 0;
						mUpdateFile.delete();
					}

					if (!mUpdateDir.exists())
					{
						mUpdateDir.mkdirs();
					}

					if (!mUpdateFile.exists())
					{
						try
						{
							mUpdateFile.createNewFile();
						}
						catch (IOException e)
						{
							throw e;
						}
					}
					try
					{
						//网络连接
						mInputStream = openInputStream(null, null,
								currentSize, updateTotalSize,
								0, downloadUrl);

						//更新进度bar
						if (progressDialog != null)
						{
							progressDialog.setMax((int) updateTotalSize);
						}
						// A null stream means the connection failed or the status code was
						// rejected; the attempt moves on to the next URL.
						if (mInputStream == null)
						{
							updateProgress((i + 1) + "/" + total, currentSize, softwareName, "false");
							LogUtil.LogDebug("!httpconnection==null------nextconnet--");
							continue;
						}

						// Mode "rwd" writes file content synchronously to storage, and the seek
						// appends after the bytes already kept.
						mRandomAccessFile = new RandomAccessFile(mUpdateFile, "rwd");
						mRandomAccessFile.seek(currentSize);

						LogUtil.LogDebug("currentSize Start: " + currentSize + " updateTotalSize:" + updateTotalSize);
						updateProgress((i + 1) + "/" + total, currentSize, softwareName, "start");

						long lastUpdateTime = System.currentTimeMillis();
						//流读取
						while ((readSize = mInputStream.read(dateBuffArr)) > 0)
						{
							mRandomAccessFile.write(dateBuffArr, 0, readSize);
							currentSize += readSize;
							//更新进度
							long now = System.currentTimeMillis();
							//每隔500毫秒发一次刷新进度
							if (now - lastUpdateTime >= 500)
							{
								updateProgress((i + 1) + "/" + total, currentSize, softwareName, "doing");
								lastUpdateTime = now;
							}
							// On cancellation the reached position is saved so a later run resumes
							// from it.
							if (isCancelled())
							{
								defaultSharedPre.edit().putLong(softwareName, currentSize).commit();
								updateProgress((i + 1) + "/" + total, currentSize, softwareName, "cancel");
								LogUtil.LogDebug("isCancelled currentSize " + currentSize);
								return -1;
							}
						}

						//是否下载完成
						if (currentSize == updateTotalSize)
						{
							result = 0;
						}
						else
						{
							// 下载未完成
							result = 1;
						}
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
						PatchLogUtil.failException = e.toString();
						LogUtil.LogDebug("FileNotFoundException=" + e.toString());
						PatchLogUtil.failReason = "download failed";
						result = 3;
					}
					catch (IOException e)
					{
						e.printStackTrace();
						PatchLogUtil.failException = e.toString();
						LogUtil.LogDebug("IOException=" + e.toString());
						PatchLogUtil.failReason = "download failed";
						result = 3;
					}
					finally
					{
						try
						{
							if (mInputStream != null)
							{
								mInputStream.close();
							}
							if (mRandomAccessFile != null)
							{
								mRandomAccessFile.close();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						LogUtil.LogDebug("finally");
					}

					// After an I/O failure the bytes reached are saved for resuming, then a
					// failure log is posted and the patch log is sent.
					if (result == 3)
					{
						LogUtil.LogDebug("downloadUrl=" + downloadUrl + " savesize=" + currentSize);
						defaultSharedPre.edit().putLong(softwareName, currentSize).commit();
						try
						{
							mInputStream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						try
						{
							if (mRandomAccessFile != null)
							{
								mRandomAccessFile.close();
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}

						//单个失败上报
						new LogService().postLog(false);

						PatchLogUtil.sendPatchLog(MainActivity.context);
					}

					updateProgress((i + 1) + "/" + total, currentSize, softwareName, "start");
					if (result == 0)
					{
						// Saving the final count, which equals the size, lets later runs hit the
						// already-complete check above.
						isSuccess = true;
						
						//设置已下载大小
						defaultSharedPre.edit().putLong(softwareName, currentSize).commit();
						break;
					}
				}

				if (isSuccess)
				{
					successCount++;
				}
			}

			// An empty list also gives 1, because zero successes equals zero items.
			if (successCount == infoList.size())
			{
				result = 1;
			}
			else
			{
				result = -1;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			result = -1;
		}

		return result;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);

		// Broadcasts "success" and then unpacks every downloaded item.
		if (result == 1)
		{
			updateProgress("", 100, "", "success");

			// 解压缩
			DecompressingFile decompress = new DecompressingFile(infoList, context);
			decompress.start();
		}
		else if (result == -1)
		{
			// A finished AsyncTask cannot be executed again, so a retry builds a new task over the
			// same list.
			new AlertDialog.Builder(context)
					.setTitle(R.string.update_title)
					.setMessage(R.string.update_msg)
					.setPositiveButton(R.string.YES, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							new DownloadDataTask(context, context)
									.execute(infoList);
						}
					})
					.setNeutralButton(R.string.NO, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Declining the retry broadcasts the final "fail" state.
							updateProgress("", 100, "", "fail");
						}
					})
					.show();
		}

		LogUtil.LogVerbose("END Task " + softwareInfo.getName());
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	/**
	 * Only url, pos and cur are used. The Range header asks for bytes pos through cur-1; for
	 * example, pos 4096 with size 10000 sends "bytes=4096-9999". A status from 200 to 302 returns
	 * the stream. Any other status, or an exception, returns null.
	 */
	public InputStream openInputStream(HttpURLConnection httpURLcConnection, InputStream inputStream, long pos, long cur, int count, String url)
	{
		try
		{
			HttpURLConnection httpConnection = NetworkUtil.getHttpURLConnection(context, url, false, null);
			httpConnection.setRequestProperty("Range", "bytes=" + pos + "-" + (cur - 1));
			LogUtil.LogInfo(TAG + " httpConnection:" + pos);

			LogUtil.LogInfo(TAG + " httpConnection response:" + httpConnection.getResponseMessage());
			LogUtil.LogDebug("updateTotalSize " + cur);
			inputStream = httpConnection.getInputStream();

			if (httpConnection.getResponseCode() >= 200 && httpConnection.getResponseCode() <= 302)
			{
				// A plain 200 instead of a partial response means the full body arrived, so the
				// stream and offset are handed to DownloadApkService.passOverSaved before the
				// stream is returned.
				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
				{
					DownloadApkService.passOverSaved(inputStream, pos);
				}
				return inputStream;
			}
			httpConnection.disconnect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送广播事件
	 */
	public void updateProgress(String index, long current, String name, String state)
	{
		// The name comes from the current softwareInfo, not from the name argument. The percentage
		// is current*100/updateTotalSize in long arithmetic; for example, 2500 of 10000 gives 25.
		// It is left unset while the size is zero.
		Intent intent = new Intent("huancheng.update.data.download");
		SoftwareInfo info = new SoftwareInfo();
		info.setIndex(index);
		info.setName(softwareInfo.getName());
		if (updateTotalSize > 0)
		{
			info.setProgressSize((int) (current * 100l / updateTotalSize));
		}
		info.setInfo(state);
		intent.putExtra("software", info);
		context.sendBroadcast(intent);
	}
}
