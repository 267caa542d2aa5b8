package cn.dalrabex.h5.utils;

import android.content.Context;

import com.tordetix.nsdk.tool.AsyncCheckTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步POST请求，请求体为 execute 的参数，返回的 JSON 交给 onHandleResult，失败时交给 onHandleError
 */
public abstract class HttpAsyncTask extends AsyncCheckTask {

	public HttpAsyncTask(Context context, String url) {
		super(context, url);
	}

	@Override
	protected void handleResponse(JSONObject data) throws JSONException {
		onHandleResult(data);
	}

	@Override
	protected void onFailure(String msg) {
		onHandleError(msg);
	}

	protected abstract void onHandleResult(JSONObject jresult) throws JSONException;

	protected abstract void onHandleError(String errMsg);
}
