/*
 * Turns update broadcasts into changes on the main activity's screen and lifecycle. Each intent
 * carries a SoftwareInfo under the "software" extra. onReceive first picks a branch by action:
 * version check, APK download, low-res resource download, patch download or patch decompression.
 * Within that branch, the info string decides whether to update the updateInfo text and the two
 * progress bars, post an arg1 = 2 message to the activity's handler, write preferences, or finish
 * the activity. Progress and version state live in static fields of MainActivity, VersionCheck and
 * PatchLogUtil, not in this receiver.
 */
package com.prirotor.huancheng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.update.SoftwareInfo;
import com.prirotor.huancheng.update.VersionCheck;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.PatchLogUtil;
import com.prirotor.huancheng.util.PhoneInfoUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

class UpdateReceiver extends BroadcastReceiver
{
	/**
	 * Every view, handler and string resource touched below is reached through this activity
	 * reference.
	 */
	final MainActivity main_activity;
	UpdateReceiver(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}
	/**
	 * Actions and info strings are matched with equals, so the sender must use exactly the same
	 * text. Most info strings are resource strings, so they follow the current locale. An info
	 * string that matches no branch is silently ignored.
	 */
	public void onReceive(final Context context, Intent intent)
	{
		if (intent.getAction().equals(
				"huancheng.update.data.check"))
		{
			LogUtil.LogDebug("检查更新。。。");
			SoftwareInfo info = (SoftwareInfo) intent.getSerializableExtra("software");
			String infoStr   = info.getInfo();
			// On a failed check, the dialog buttons do not act directly. Each one re-broadcasts
			// the check action with its answer as the info string, so the answer comes back
			// through this same method.
			if (infoStr.equals(main_activity.getString(R.string.checkUpdateVersion_fail)))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.checkUpdate_fail));
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				AlertDialog.Builder exitDialog = new AlertDialog.Builder(
						context).setTitle(R.string.checkingUpdate)
						.setMessage(R.string.checkUpdate_title);
				// Because the dialog cannot be cancelled, the user has to pick YES or NO.
				exitDialog.setCancelable(false);
				exitDialog
						.setPositiveButton(R.string.YES,
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog,
											int which)
									{
										LogUtil.LogDebug("exitDialog");
										// The info is the YES resource string, which reaches the
										// YES branch below and starts a fresh VersionCheck. The
										// IS_DOWNLOAD_APK title is never read by this method.
										SoftwareInfo softwareInfo = new SoftwareInfo();
										softwareInfo
												.setTitle(Configs.IS_DOWNLOAD_APK);
										softwareInfo
												.setInfo(main_activity
														.getString(R.string.YES));
										Intent intentToBroadcast = new Intent(
												"huancheng.update.data.check");
										intentToBroadcast.putExtra("software",
												softwareInfo);
										main_activity.sendBroadcast(intentToBroadcast);
									}
								})
								// 设置退出按钮，并注册监听事件
								.setNeutralButton(R.string.NO,
										new DialogInterface.OnClickListener()
										{
											public void onClick(
													DialogInterface dialog,
													int which)
											{
												LogUtil.LogDebug("exitDialog");
												// The NO answer reaches the NO branch below, which
												// finishes the activity.
												SoftwareInfo softwareInfo = new SoftwareInfo();
												softwareInfo
														.setTitle(Configs.IS_DOWNLOAD_APK);
												softwareInfo
														.setInfo(main_activity
																.getString(R.string.NO));
												Intent intentToBroadcast = new Intent(
														"huancheng.update.data.check");
												intentToBroadcast
														.putExtra(
																"software",
																softwareInfo);
												main_activity.sendBroadcast(intentToBroadcast);
											}
										}).show();

			} else if (infoStr.equals(main_activity.getString(R.string.alreadyNew)))
			{
				// The version name is logged with a result code: " = 0" when already up to date, "
				// = 1" when an update download starts, " = 2" when a patch download succeeds, and
				// " = 3" after a patch is applied under status 2.
				MainActivity.sendcollectLog(MainActivity.downloadVersion, PhoneInfoUtil.getVersionName(main_activity)+" = 0");
				main_activity.updateInfo.setText(main_activity.getString(R.string.alreadyNew));
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				Message msg = new Message();
				// The same arg1 = 2 message is sent when the app is already up to date, when a
				// download is cancelled, and after a patch is applied. How the handler reacts to
				// it is defined in MainActivity.
				msg.arg1 = 2;
				main_activity.handler.sendMessage(msg);
				// Being up to date resets openNoticeState to 0.
				MainActivity.openNoticeState = 0;
			} else if (infoStr.equals(main_activity.getString(R.string.start_downUpdate)))
			{
				main_activity.updateInfo.setText(infoStr);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
				MainActivity.sendcollectLog(MainActivity.downloadVersion, PhoneInfoUtil.getVersionName(main_activity)+" = 1");
				LogUtil.LogDebug("=====start_downUpdate===== openNoticeState:"+MainActivity.openNoticeState);
				// Only state 3 changes, to 1, once a download starts; every other value is left as
				// it was.
				if(MainActivity.openNoticeState == 3){
					MainActivity.openNoticeState = 1;
				}
			} else if (infoStr.equals(main_activity.getString(R.string.start_downAPK)))
			{
				main_activity.updateInfo.setText(infoStr);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
				if(MainActivity.openNoticeState == 3){
					MainActivity.openNoticeState = 1;
				}
			}else if (infoStr.equals("下载极速版资源")){
				main_activity.updateInfo.setText(infoStr);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
			} else if (infoStr.equals(main_activity.getString(R.string.cancel_downAPK)))
			{
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				Message msg = new Message();
				msg.arg1 = 2;
				main_activity.handler.sendMessage(msg);
			} else if(infoStr.equals("退出游戏")){
				main_activity.finish();
			}else if (infoStr.equals("取消补丁更新"))
			{
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				Message msg = new Message();
				msg.arg1 = 2;
				main_activity.handler.sendMessage(msg);
			} else if (infoStr
					.equals(main_activity.getString(R.string.cancel_installAPK)))
			{
				main_activity.finish();
			} else if (infoStr.equals(main_activity.getString(R.string.YES)))
			{
				// YES retries the whole check with a new VersionCheck.
				new VersionCheck(main_activity).startVersionCheck();
			} else if (infoStr.equals(main_activity.getString(R.string.NO)))
			{
				main_activity.finish();
			}
		} else if (intent.getAction().equals(
				"huancheng.update.data.downloadapk"))
		{
			LogUtil.LogDebug("down apk");
			SoftwareInfo simpleInfo = (SoftwareInfo) intent
					.getSerializableExtra("software");
			// "success" fills the bar to 100 and hides the spinner, while "fail" closes the
			// activity. Any other info counts as progress: with progressSize 42, index 1 and name
			// "a.apk", the text reads downing_newVersion + "1:a.apk.." + finished + "42%".
			if (simpleInfo.getInfo().equals("success"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.downAPK_finish));
				main_activity.downloadProgress.setProgress(100);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
			} else if (simpleInfo.getInfo().equals("fail"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.downAPK_error));
				main_activity.finish();
			} else
			{
				LogUtil.LogDebug("simpleInfo.getProgressSize() "
						+ simpleInfo.getProgressSize());
				main_activity.downloadProgress.setProgress(simpleInfo.getProgressSize());
				main_activity.updateInfo.setText(main_activity.getString(R.string.downing_newVersion)
						+ simpleInfo.getIndex()
						+ ":"
						+ simpleInfo.getName()
						+ ".." +main_activity.getString(R.string.finished)+ simpleInfo.getProgressSize() + "%");
			}

		} else if (intent.getAction().equals(
				"huancheng.update.data.downloadLowRes"))
		{
			LogUtil.LogDebug("down lowRes");
			SoftwareInfo simpleInfo = (SoftwareInfo) intent.getSerializableExtra("software");
			if (simpleInfo.getInfo().equals("success"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.downAPK_finish));
				main_activity.downloadProgress.setProgress(100);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
			} else if (simpleInfo.getInfo().equals("fail"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.downAPK_error));
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				main_activity.downloadProgress.setVisibility(View.GONE);
			} else
			{
				LogUtil.LogDebug("simpleInfo.getProgressSize() "
						+ simpleInfo.getProgressSize());
				// The progress size is used as a percentage from 0 to 100, the same scale as the
				// setProgress(100) on success.
				main_activity.downloadProgress.setProgress(simpleInfo.getProgressSize());
				main_activity.updateInfo.setText("正在下载极速版资源"
						+ simpleInfo.getIndex()
						+ ":"
						+ simpleInfo.getName()
						+ ".." +main_activity.getString(R.string.finished)+ simpleInfo.getProgressSize() + "%");
			}

		} else if (intent.getAction().equals(
				"huancheng.update.data.download"))
		{
			SoftwareInfo simpleInfo = (SoftwareInfo) intent.getSerializableExtra("software");
			if (simpleInfo.getInfo().equals("success"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.down_patch_finish));
				main_activity.downloadProgress.setProgress(100);
				main_activity.downloadProgress.setVisibility(View.VISIBLE);
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				// The patch-download log uses code 2 with the installed version name.
				MainActivity.sendcollectLog(MainActivity.downloadVersion, PhoneInfoUtil.getVersionName(main_activity)+" = 2");
			} else if (simpleInfo.getInfo().equals("fail"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.down_patch_error));
				main_activity.finish();
			} else
			{
				// Patch progress moves the bar but shows only index:name, with no percentage.
				main_activity.downloadProgress.setProgress(simpleInfo.getProgressSize());
				main_activity.updateInfo.setText(main_activity.getString(R.string.downing_patch)
						+ simpleInfo.getIndex() + ":" + simpleInfo.getName());
			}

		} else if (intent.getAction().equals(
				"huancheng.update.data.decompress.patch"))
		{
			SoftwareInfo simpleInfo = (SoftwareInfo) intent.getSerializableExtra("software");
			if (simpleInfo.getInfo().equals("success"))
			{
				// The success flag is set before sendPatchLog so that the log reports success. The
				// fail path sends without touching the flag.
				PatchLogUtil.success = true;
				PatchLogUtil.sendPatchLog(MainActivity.context);
				main_activity.updateInfo.setText(main_activity.getString(R.string.decompress_finish));
				main_activity.checkupdateProgress.setVisibility(View.GONE);
				// What follows success depends on VersionCheck.CURRENT_STATUS. With 1,
				// releaseversion "2" is stored in preferences and in Configs, then the game-entry
				// check runs. With 2, the temp version is promoted and the handler is notified.
				// With any other status, only the text and spinner change.
				if (VersionCheck.CURRENT_STATUS == 1){
					//当前releaseversion赋值为2
					PreferenceUtil.getDefaultEditor(context).putString("releaseversion", "2").commit();
					Configs.setReleaseVersion(2);
					//进入游戏
					main_activity.doEnterGameCheck();
				}else if (VersionCheck.CURRENT_STATUS == 2 ){
					//刷新版本号为临时版本号
					String tempversion = PreferenceUtil.getDefaultSharedPreferences(context).getString("tempversion", "0").trim();
					// "0" is the default for a missing key, so an unset temp version never
					// overwrites currentversion. The log below still sends it, for example "0 =
					// 3".
					if (!tempversion.equals("0")){
						PreferenceUtil.getDefaultEditor(context).putString("currentversion", tempversion).commit();
					}	
					//发送handler消息给主页面
					Message msg = new Message();
					msg.arg1 = 2;
					main_activity.handler.sendMessage(msg);
					MainActivity.sendcollectLog(MainActivity.downloadVersion, tempversion+" = 3");
				}
			} else if (simpleInfo.getInfo().equals("fail"))
			{
				// A decompression failure is still logged, and then the activity closes.
				PatchLogUtil.sendPatchLog(MainActivity.context);
				main_activity.updateInfo.setText(main_activity.getString(R.string.decompress_fail));
				main_activity.finish();
			} else if (simpleInfo.getInfo().equals("start"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.decompressing)
						+ simpleInfo.getIndex() + ":"
						+ simpleInfo.getName());
				// "start" marks the beginning of each file, so the bar is reset to 0. Later
				// "filemember" messages advance it.
				main_activity.downloadProgress.setProgress(0);
			} else if (simpleInfo.getInfo().equals("true"))
			{
				// "true" and "false" report the result for each file as text only and leave the
				// bar unchanged.
				main_activity.updateInfo.setText(main_activity.getString(R.string.decompress_file)
						+ simpleInfo.getIndex() + ":"
						+ simpleInfo.getName() + main_activity.getString(R.string.success));
			} else if (simpleInfo.getInfo().equals("false"))
			{
				main_activity.updateInfo.setText(main_activity.getString(R.string.decompress_file)
						+ simpleInfo.getIndex() + ":"
						+ simpleInfo.getName() + main_activity.getString(R.string.fail));
			} else if (simpleInfo.getInfo().equals("filemember"))
			{
				// The bar is set from progressSize here, in the same 0–100 scale as the download
				// bars.
				main_activity.downloadProgress.setProgress(simpleInfo.getProgressSize());
			}
		}
	}
}
