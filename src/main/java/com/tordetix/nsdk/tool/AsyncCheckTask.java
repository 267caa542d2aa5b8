package com.tordetix.nsdk.tool;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步POST请求，请求体为params[0]，响应为JSON
 */
public abstract class AsyncCheckTask extends AsyncTask<String, Void, HttpResponse> {
	protected final Context context;
	protected final String url;

	public AsyncCheckTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	protected HttpResponse doInBackground(String... params) {
		return HttpClient.post(this.url, params[0]);
	}

	@Override
	protected void onPostExecute(HttpResponse response) {
		if (response.code == 200) {
			try {
				handleResponse(new JSONObject(response.message));
			} catch (JSONException e) {
				NSdkLogger.getInstance().error("解析响应异常：" + response.message, e);
				onFailure(response.message);
			}
		} else {
			onFailure(response.message);
		}
	}

	protected abstract void onFailure(String msg);

	protected abstract void handleResponse(JSONObject data) throws JSONException;
}
