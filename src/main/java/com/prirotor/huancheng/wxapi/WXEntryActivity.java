/*
 * Receives WeChat callbacks for this app. onCreate hands the launching intent to the shared
 * WeiXinShareUtil.wxApi, which calls back onReq or onResp on this activity. Login (SendAuth)
 * responses are repacked as intent extras for ActivityHelper. Any other response goes to the
 * Cocos2d-x script side as type and error-code strings. Each callback path ends with finish(), so
 * the activity lasts for a single callback.
 */
package com.prirotor.huancheng.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.WeiXinShareUtil;
import com.tordetix.nsdk.tool.ActivityHelper;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * 微信分享接口回调类；微信登录的应答交给YSDK
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//************微信分享类************
		if (WeiXinShareUtil.wxApi != null) {
			// handleIntent dispatches to onReq or onResp on this handler; when wxApi is null,
			// nothing is dispatched and only a log line is written.
			WeiXinShareUtil.wxApi.handleIntent(getIntent(), this);
		} else {
			LogUtil.LogDebug("WXEntryActivity.onCreate  ==>> wxApi is null");
		}
	}

	/**
	 * 微信发送请求到第三方应用时，会回调到该方法
	 * @param req 请求内容
	 */
	@Override
	public void onReq(BaseReq req) {
		LogUtil.LogDebug("WXEntryActivity==>>onReq req.getType() = " + req.getType());
		finish();
	}

	/**
	 * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	 * @param resp 响应内容
	 */
	@Override
	public void onResp(BaseResp resp) {
		LogUtil.LogDebug("WXEntryActivity==>>onResp resp.errCode = " + resp.errCode);
		if (resp instanceof SendAuth.Resp) {
			//微信登录的应答交给YSDK
			Intent answer = new Intent();
			// The auth code exists only on SendAuth.Resp, which is why the cast comes after the
			// instanceof check.
			answer.putExtra("wx_callback", "onResp");
			answer.putExtra("wx_transaction", resp.transaction);
			answer.putExtra("wx_errCode", resp.errCode);
			answer.putExtra("wx_errStr", resp.errStr);
			answer.putExtra("wx_code", ((SendAuth.Resp) resp).code);
			ActivityHelper.handleIntent(this, answer);
			finish();
			// Returning here keeps login responses from also reaching the script side below.
			return;
		}
		// The type and error code are turned into strings by appending "" before being passed to
		// the native script bridge.
		Cocos2dxHelper.nativePlatformInvokeScript(WeiXinShareUtil.WX_SHARE_RESPONSE, resp.getType() + "", resp.errCode + "");
		// Both branches only break, so the outcome here does not depend on errCode.
		switch (resp.errCode)
		{
			case BaseResp.ErrCode.ERR_OK:
				//请求的操作成功
				break;
			default:
				break;
		}
		finish();
	}
}
