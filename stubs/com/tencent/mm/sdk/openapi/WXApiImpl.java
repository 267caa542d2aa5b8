// Stand-in for the old WeChat SDK's IWXAPI implementation and the WeChat client behind it. While WeChat
// (package com.tencent.mm) is installed, a request is kept as the Bundle the SDK hands to WeChat, and
// WeChat answers as the client does when the user is done: it starts the caller's
// <package>.wxapi.WXEntryActivity with an intent whose extras carry the response (for a login, the code
// that WeChat's side of the login grants the signed-in user), which the app passes to handleIntent with
// its IWXAPIEventHandler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public class WXApiImpl implements IWXAPI {
	static final String WX_PACKAGE = "com.tencent.mm";

	private static final List<Bundle> requests = new CopyOnWriteArrayList<Bundle>();

	private final Context context;
	private final String appId;

	WXApiImpl(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	private static volatile Supplier<String> signedIn;

	/**
	 * The user signed in to WeChat: each login request the user agrees to is answered with a one-time code from
	 * WeChat's side of the login (the given source).
	 */
	public static void signIn(Supplier<String> grantCode) {
		signedIn = grantCode;
	}

	/** The requests WeChat has been handed, oldest first. */
	public static List<Bundle> requests() {
		return requests;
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
		if (!isWXAppInstalled())
			return false;
		Bundle bundle = new Bundle();
		req.toBundle(bundle);
		bundle.putString("wx_app_id", appId);
		bundle.putString("wx_caller_package", context.getPackageName());
		requests.add(bundle);
		answer(req);
		return true;
	}

	private void answer(BaseReq req) {
		String caller = context.getPackageName();
		Intent intent = new Intent();
		intent.setClassName(caller, caller + ".wxapi.WXEntryActivity");
		intent.putExtra("wx_command_type", req.getType());
		intent.putExtra("wx_transaction", req.transaction);
		intent.putExtra("wx_errcode", BaseResp.ErrCode.ERR_OK);
		Supplier<String> user = signedIn;
		if (req instanceof SendAuth.Req && user != null) {
			intent.putExtra("wx_auth_code", user.get());
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		Bundle bundle = intent.getExtras();
		if (bundle == null || !bundle.containsKey("wx_errcode"))
			return false;
		handler.onResp(bundle.getInt("wx_command_type") == SendAuth.COMMAND_SENDAUTH ? new SendAuth.Resp(bundle) : new BaseResp(bundle));
		return true;
	}

	// WeChat builds older than this have no open API for apps.
	static final int MIN_API_VERSION_CODE = 1000;
	static final String ACTION_REGISTER_APP = "com.tencent.mm.sdk.action.REGISTER_APP";
	static final String ACTION_UNREGISTER_APP = "com.tencent.mm.sdk.action.UNREGISTER_APP";

	public boolean isWXAppSupportAPI() {
		try {
			return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0).versionCode >= MIN_API_VERSION_CODE;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean registerApp(String appId) {
		if (!isWXAppInstalled())
			return false;
		sendToWeChat(ACTION_REGISTER_APP, appId);
		return true;
	}

	public void unregisterApp() {
		if (isWXAppInstalled())
			sendToWeChat(ACTION_UNREGISTER_APP, appId);
	}

	private void sendToWeChat(String action, String appId) {
		Intent intent = new Intent(action);
		intent.setPackage(WX_PACKAGE);
		intent.putExtra("wx_app_id", appId);
		intent.putExtra("wx_caller_package", context.getPackageName());
		context.sendBroadcast(intent);
	}
}
