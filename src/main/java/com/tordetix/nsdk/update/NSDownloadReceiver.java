/*
 * Handles the download manager's completion and notification-click broadcasts. A finished download
 * whose id matches the one saved through ApkUtils is installed, and a click opens the system
 * downloads list.
 */
package com.tordetix.nsdk.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordetix.nsdk.apk.ApkUtils;
import com.tordetix.nsdk.tool.NSdkLogger;

/**
 * 处理系统下载器的下载完成广播与通知点击广播
 */
public class NSDownloadReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {

	        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
	            /**
	             * 当使用系统下载器时，下载完成后，receiver会收到下载完成的广播
	             * 通过intent拿到下载完成的downloadid，
	             * 通过预先存储的downloadid判断是否是游戏更新的安装包
	             * 如果是，就可以安装更新包
	             */
	            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
	            Long localDownloadId = ApkUtils.getSavedDownloadId(context);
	            // The saved Long is unboxed for the comparison; a broadcast without the id extra
	            // gives -1, which matches only a saved -1.
	            if (completeDownloadId == localDownloadId) {
	            	// This message contains no pipe, so logInfo only prints it and records
	            	// nothing.
	            	NSdkLogger.getInstance().logInfo("download complete. downloadId is " + completeDownloadId);
	                ApkUtils.installDownloadedApk(context, completeDownloadId);
	            }
	        }

	        else if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
	            /**
	             * 点击通知栏时打开系统下载列表
	             */
	        	Intent updateIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
	        	// A receiver context is not an activity, so starting an activity from it needs
	        	// NEW_TASK.
	        	updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        context.startActivity(updateIntent);
	        } 
	    }
	}
