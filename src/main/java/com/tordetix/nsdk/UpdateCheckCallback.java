/*
 * Receives the result of the update check that AsyncCheckTask runs against checkUrl. Failures and
 * other codes are only logged. Code YHQG_000 stores a new NSUpdateInfo on the SDK, built from the
 * data object, and shows the update dialog on the stored activity.
 */
package com.tordetix.nsdk;

import android.app.Activity;

import com.tordetix.nsdk.apk.ApkUtils;
import com.tordetix.nsdk.apk.DialogHelper;
import com.tordetix.nsdk.bean.NSUpdateInfo;
import com.tordetix.nsdk.tool.AsyncCheckTask;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateCheckCallback extends AsyncCheckTask
{
	final NSdk sdk;
	final Activity activity;

	/**
	 * The first activity goes to AsyncCheckTask; act is the one kept for the dialog.
	 */
	UpdateCheckCallback(NSdk master, Activity activity,
			String checkUrl, Activity act)
	{
		super(activity, checkUrl);

		this.sdk = master;
		this.activity = act;
	}

	@Override
	protected void onFailure(String errorMsg)
	{
		this.sdk.logger.logInfo("doNsdkCheckUpdate-->onHandleError： "
				+ errorMsg);
	}

	@Override
	protected void handleResponse(JSONObject response) throws JSONException
	{
		String code = response.optString("code");
		this.sdk.logger.logInfo("强更返回Json " + response);
		if ("YHQG_001".equals(code))
		{
			this.sdk.logger.logInfo("强更检测完毕，无强更！");
		}
		if ("YHQG_000".equals(code))
		{
			// A missing or non-object data field throws JSONException out of this method, so no
			// dialog appears.
			JSONObject dataObj = response.getJSONObject("data");
			if (dataObj != null)
			{
				this.sdk.updateInfo = new NSUpdateInfo();
				// optString gives an empty string for absent fields, so partial data still reaches
				// the dialog.
				this.sdk.updateInfo.verName = dataObj
						.optString("versionName");

				this.sdk.updateInfo.pkgName = dataObj.optString("packageName");

				this.sdk.updateInfo.pkgSize = dataObj.optString("packageSize");

				this.sdk.updateInfo.updateInfos = dataObj
						.optString("updateInfo");

				this.sdk.updateInfo.downloadUrl = dataObj
						.optString("downloadUrl");

				this.sdk.updateInfo.setVerCode(dataObj
						.optString("versionCode"));

				this.sdk.updateInfo.setPkgMd5(dataObj.optString("packageMd5"));

				this.sdk.updateInfo
						.setChannelId(this.sdk.channelConfig.channelId);
				
				// Concatenating with an empty string turns both ids into text, and a null id
				// becomes the word null.
				String apkName = ApkUtils.buildApkFileName(C.appinfo.appId+""
						,this.sdk.channelConfig.channelId+"",this.sdk.updateInfo.downloadUrl);
				this.sdk.updateInfo.setApkName(apkName);

				DialogHelper.getInstance().showUpdateDialog(this.activity, this.sdk.updateInfo);

			}
		}
	}

}
