package com.tordetix.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * 字符串资源读取、加载框，以及最近几次角色/支付参数的记录
 */
public final class DebugHelper {

	private static final int MAX_RECORDS = 5;

	private static DebugHelper instance = null;

	private static ProgressDialog loadingDialog = null;

	private final LinkedList<StringBuilder> roleRecords = new LinkedList<StringBuilder>();

	private final LinkedList<StringBuilder> payRecords = new LinkedList<StringBuilder>();

	private DebugHelper() {
	}

	public static DebugHelper getInstance() {
		if (instance == null) {
			instance = new DebugHelper();
		}
		return instance;
	}

	/**
	 * 按名称读取 string 资源，找不到时返回名称本身
	 */
	public static String getString(Context context, String name) {
		int id = ResourceHelper.getInstance().getStringId(context, name);
		return id == 0 ? name : context.getString(id);
	}

	/**
	 * 读取 assets 中的图片，找不到时返回null
	 */
	public Drawable getDrawable(Context context, String path) {
		InputStream in = null;
		try {
			in = context.getAssets().open(path);
			return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 读取 assets 中的图片并按比例缩放，找不到时返回null
	 */
	public Drawable loadDrawable(Activity activity, String path, float scale) {
		Drawable drawable = getDrawable(activity, path);
		Bitmap bitmap = drawable == null ? null : ((BitmapDrawable) drawable).getBitmap();
		if (bitmap == null) {
			return null;
		}
		return new BitmapDrawable(activity.getResources(), Bitmap.createScaledBitmap(bitmap,
				Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true));
	}

	public static void showLoading(Activity activity, String message) {
		dismissLoading();
		loadingDialog = new ProgressDialog(activity);
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static void dismissLoading() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	public void recordRoleInfo(StringBuilder info) {
		addRecord(roleRecords, info);
	}

	public void recordPayInfo(StringBuilder info) {
		addRecord(payRecords, info);
	}

	/**
	 * 最近几次上报的角色信息，没有记录时返回null
	 */
	public StringBuilder getRoleInfo() {
		return joinRecords(roleRecords);
	}

	/**
	 * 最近几次支付传入的参数，没有记录时返回null
	 */
	public StringBuilder getPayInfo() {
		return joinRecords(payRecords);
	}

	private void addRecord(LinkedList<StringBuilder> records, StringBuilder info) {
		records.addFirst(info);
		while (records.size() > MAX_RECORDS) {
			records.removeLast();
		}
	}

	private StringBuilder joinRecords(LinkedList<StringBuilder> records) {
		if (records.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (StringBuilder record : records) {
			sb.append(record).append("\n");
		}
		return sb;
	}
}
