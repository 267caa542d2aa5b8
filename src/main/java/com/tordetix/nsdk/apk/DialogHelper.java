/*
 * Builds the update flow's modal prompts: network failure, update offer, checksum mismatch, full
 * storage, mobile-data confirmation, and a retry prompt limited to wifi or 4G. Each show method
 * creates a fresh AlertDialog.Builder in the light device theme and stores it in the shared static
 * builder. It then attaches listener objects that receive this helper and, where needed, the
 * context and update info, and shows the dialog. Every dialog is non-cancelable, so the user must
 * press one of its buttons. Those listeners either end the process or move the flow on, often by
 * calling back into this helper or into Downloader.
 */
package com.tordetix.nsdk.apk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.tordetix.nsdk.bean.NSUpdateInfo;

@SuppressLint("NewApi")
public class DialogHelper {

	private static DialogHelper instance = null;
	
	/**
	 * Lazily creates the single helper. The null check is repeated inside the class lock so that
	 * two threads racing past the first check still create only one instance.
	 */
	public static DialogHelper getInstance() {
		if (instance == null) {
			synchronized (DialogHelper.class) {
				if (instance == null) {
					instance = new DialogHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Every show method overwrites this, so it only holds the builder of the most recently shown
	 * dialog.
	 */
	public static AlertDialog.Builder builder;
	
	/**
	 * 网络异常提示
	 */
	public void showNetworkError(Context context) {
		builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("网络连接异常，请检查网络连接是否正常");
		builder.setPositiveButton("重试", new NetworkErrorRetryListener(this,context));
		builder.setNegativeButton("退出", new NetworkErrorExitListener(this));
		builder.setCancelable(false);
		builder.show();
	}
	
	public void showUpdateDialog(Context context, NSUpdateInfo updateInfo) {
		builder = new AlertDialog.Builder(context , AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("更新提示");
		builder.setMessage(updateInfo.updateMessage());
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this,context,updateInfo));
		builder.setNegativeButton("否", new UpdateCancelListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}
	
	public void showMd5Error(Context context,final String apkPath) {
		builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("检测包体md5值不匹配，包体有损坏，是否重新下载");
		builder.setNegativeButton("退出", new Md5ExitListener(this));
		builder.setPositiveButton("重新下载", new Md5RedownloadListener(this,apkPath));
		builder.setCancelable(false);
		builder.show();
	}
	/**
	 * sd卡空间不足
	 */
	public void showStorageFull(Context context) {
		builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("sd卡存储空间不足，请先清理内存垃圾");
		// This is the dialog's only button, so its one way out ends the process.
		builder.setNegativeButton("确定", new StorageFullExitListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	public void show4GConfirm(Context context,NSUpdateInfo updateInfo){
		builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("当前网络状态- 4G, 是否下载?");
		builder.setPositiveButton("是", new FourGConfirmListener(this,context,updateInfo));
		builder.setNegativeButton("否", new FourGCancelListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * 网络异常提示（仅支持wifi和4G下载），可重试
	 */
	public void showNetworkErrorRetry(Context context, NSUpdateInfo updateInfo) {
		builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setMessage("网络连接异常，请检查网络连接是否正常，仅支持wifi和4G下载");
		builder.setPositiveButton("重试", new WifiFourGRetryListener(this,context,updateInfo));
		builder.setNegativeButton("退出", new WifiErrorExitListener(this));
		builder.setCancelable(false);
		builder.show();
	}
}
