/*
 * Unpacks downloaded patch archives into the app's data directory on a background thread. Progress
 * goes out as broadcasts with the decompress action. run sums the patch sizes and unzips each
 * listed file in order, stopping at the first failure. It then shows the dialog that matches the
 * resulting status code. Success deletes the update folder and broadcasts "success". Retry paths
 * start a fresh thread on the same list or restart the version check through VersionCheck.
 */
package com.prirotor.huancheng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.PatchLogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DecompressingFile extends Thread {
	private Context context;
	/**
	 * Raw list whose elements are cast to SoftwareInfo on each access; each name is a file inside
	 * the update directory.
	 */
	ArrayList infoList;

	public DecompressingFile(ArrayList infoList, Context context) {
		this.infoList = infoList;
		this.context = context;
	}

	/**
	 * Removes the whole update directory, not only the files in infoList.
	 */
	public void deleUpdateFiles() {
		LogUtil.LogVerbose("deleUpdateFiles= start!");
		FileUtil.delFolder(Api.getUpdateDir(context));
		LogUtil.LogVerbose("deleUpdateFiles= end!");
	}

	@Override
	public void run() {
		try {
			// Throwing here jumps to the catch block, which offers the same retry dialog as a
			// decompression failure.
			if (!MemoryStatusUtil.externalMemoryAvailable()) {
				throw new Exception();
			}
			MainActivity.context.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(MainActivity.context, "正在解压文件，请勿操作SD卡", Toast.LENGTH_SHORT).show();
				}
			});

			ApplicationInfo appInfo = context.getApplicationInfo();
			LogUtil.LogDebug("appInfo.dataDir = " + appInfo.dataDir);
			String mPath = appInfo.dataDir;
			ZipUtils zipUtils = new ZipUtils(context);
			// Reset before summing so a retry run does not add to the previous total.
			PatchLogUtil.patchSize = 0;
			for (int i = 0; i < infoList.size(); i++) {
				PatchLogUtil.patchSize += ((SoftwareInfo) infoList.get(i)).getSize();
			}
			int index = 0;
			int sum = infoList.size();
			// index carries the status into the dialogs below: 0 means every file unzipped, 2
			// means a rejected path, and any other unZip result stops the loop with that code.
			for (int i = 0; i < sum; i++) {
				String fileName = ((SoftwareInfo) infoList.get(i)).getName();
				updateProgress((i + 1) + "/" + sum, fileName, "start");
			
				String patchPath = Api.getUpdateDir(context) + fileName;
				// Rejects names that resolve outside the update directory, e.g. "../x.zip"; this
				// case reuses code 2, reported as a missing file.
				if (!isInsideUpdateDir(patchPath)) {
					updateProgress((i + 1) + "/" + sum, fileName, "false");
					index = 2;
					break;
				}
				index = zipUtils.unZip(patchPath, mPath);

				if (index == 0) {
					updateProgress((i + 1) + "/" + sum, ((SoftwareInfo) infoList.get(i)).getName(), "true");
					try {
						// Short pause after each successful file before the next one starts.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					updateProgress((i + 1) + "/" + sum, ((SoftwareInfo) infoList.get(i)).getName(), "false");
					break;
				}
			}

			// With an empty infoList the loop never runs, index stays 0, and the success branch
			// runs.
			if (index == 1) {
				PatchLogUtil.failReason = "decompress failed";
				MainActivity.context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(MainActivity.context).setTitle(R.string.decompress_title).setMessage(
								R.string.decompress_msg).setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// A new thread is started because a finished Thread cannot be
								// started again.
								new DecompressingFile(infoList, MainActivity.context).start();
							}
						}).setNeutralButton(R.string.NO, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								updateProgress("", "", "fail");
							}
						}).show();
					}
				});

			} else if (index == 2) {
				PatchLogUtil.failReason = "file not found";
				MainActivity.context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(MainActivity.context).setTitle(R.string.decompress_title).setMessage("文件不存在，请重新下载！").setPositiveButton(
								R.string.YES, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// Discards all downloaded files and checks versions again,
										// which starts the download over.
										deleUpdateFiles();
										new VersionCheck(MainActivity.context).startVersionCheck();
									}
								}).setNeutralButton(R.string.NO, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								updateProgress("", "", "fail");
							}
						}).show();
					}
				});

			}
			else if(index == 3) {
				PatchLogUtil.failReason = "storage is not enough";
				MainActivity.context.runOnUiThread(new Runnable() {
					public void run() {
						new AlertDialog.Builder(MainActivity.context).setTitle(R.string.SDCARD_tips_title).setMessage("存储空间剩余不足，请及时清理，以保证正常安装补丁").setPositiveButton(R.string.commit,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										new VersionCheck(MainActivity.context).startVersionCheck();
									}
								}).show();
					}
				});

			}
			else {
				// Reached for 0 and for any code other than 1, 2 or 3.
				PatchLogUtil.updatePatchEndTime = System.currentTimeMillis();
				deleUpdateFiles();
				updateProgress("", "", "success");
			}

		} catch (Exception e) {
			e.printStackTrace();
			PatchLogUtil.failReason = "decompress failed";
			MainActivity.context.runOnUiThread(new Runnable() {
				public void run() {
					new AlertDialog.Builder(MainActivity.context).setTitle(R.string.decompress_title).setMessage(R.string.decompress_msg).setPositiveButton(R.string.YES,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									new DecompressingFile(infoList, MainActivity.context).start();
								}
							}).setNeutralButton(R.string.NO, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							updateProgress("", "", "fail");
						}
					}).show();
				}
			});
		}

	}

	/**
	 * Canonical paths remove ".." and resolve links before comparing. The trailing separator keeps
	 * a sibling such as ".../update2/a" from matching ".../update".
	 */
	private boolean isInsideUpdateDir(String path) throws IOException {
		String base = new File(Api.getUpdateDir(context)).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.startsWith(base + File.separator);
	}

	public void updateProgress(String index, String name, String state) {
		// Same action as Api.DECOMPRESSDATAACTION. The state is one of "start", "true", "false",
		// "success" or "fail", and index has the form "2/5".
		Intent mIntent = new Intent("huancheng.update.data.decompress.patch");
		SoftwareInfo softwareInfo = new SoftwareInfo();
		softwareInfo.setIndex(index);
		softwareInfo.setName(name);
		softwareInfo.setInfo(state);
		mIntent.putExtra("software", softwareInfo);
		context.sendBroadcast(mIntent);
	}

}
