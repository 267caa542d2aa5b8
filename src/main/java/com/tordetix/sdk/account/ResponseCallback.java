package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.nsdk.tool.AsyncCheckTask;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号/支付接口请求：显示加载框，POST 签名后的 JSON，返回后交给 onResponse 处理
 */
abstract class ResponseCallback extends AsyncCheckTask {
	final Activity activity;
	final Activity hostActivity;

	ResponseCallback(Activity activity, String url) {
		super(activity, url);
		this.activity = activity;
		this.hostActivity = activity;
	}

	@Override
	protected void onPreExecute() {
		DebugHelper.showLoading(activity, "请稍候...");
	}

	@Override
	protected void handleResponse(JSONObject data) throws JSONException {
		DebugHelper.dismissLoading();
		onResponse(data);
	}

	@Override
	protected void onFailure(String msg) {
		DebugHelper.dismissLoading();
		ToastManager.getInstance().show(activity, DebugHelper.getString(activity, "http_error"));
	}

	protected abstract void onResponse(JSONObject response) throws JSONException;
}
