// Stand-in for the old WeChat SDK's IWXAPI implementation: requests go to the WeChat package
// (com.tencent.mm) as an activity intent whose extras carry the request; WeChat's answer comes back to
// the app's WXEntryActivity as an intent whose extras carry the response.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

class WXApiImpl implements IWXAPI {
	static final String WX_PACKAGE = "com.tencent.mm";
	static final String ACTION_SEND_REQ = "com.tencent.mm.sdk.action.SEND_REQ";

	private final Context context;
	private final String appId;

	WXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean sendReq(BaseReq req) {
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		bundle.putString("wx_app_id", appId);
		bundle.putString("wx_caller_package", context.getPackageName());
		Intent intent = new Intent(ACTION_SEND_REQ);
		intent.setPackage(WX_PACKAGE);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || !bundle.containsKey("wx_errcode"))
			return false;
		handler.onResp(new BaseResp(bundle));
		return true;
	}
}
