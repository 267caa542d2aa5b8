/*
 * Runs a payment through the WebViewManager H5 library over a dimmed full-screen view. onCreate
 * requests a payment page built from SdkConfig app and order data. The library hands an order
 * number to doFinished, and onResume then queries that order's result. Success, failure and cancel
 * forward 500, 501 and 502 with the message to AccountManager's result callback, clear the order
 * number and finish the activity.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.dalrabex.h5.common.CallBack;
import cn.dalrabex.h5.common.Config;
import cn.dalrabex.h5.manager.WebViewManager;
import cn.dalrabex.h5.model.CheckParam;
import cn.dalrabex.h5.model.SignParam;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.nsdk.tool.NSdkLogger;

public class YhTransParentActivity extends Activity implements CallBack.PayResultListener, CallBack.PayWxURLListenter {

	/**
	 * Set by doFinished. When it is non-null, a payment page has returned and onResume queries
	 * this order.
	 */
	private String outTradeNo;
	private Activity hostActivity;

	protected void checkOrder() {
		CheckParam checkParam = new CheckParam();
		checkParam.setAppId(SdkConfig.appInfo.appId);
		checkParam.setAppKey(SdkConfig.appInfo.appKey);
		checkParam.setGoodsName(SdkConfig.orderInfo.goodsName);
		checkParam.setImei(SdkConfig.device.imei);
		checkParam.setMac(SdkConfig.device.mac);
		checkParam.setOutTrade(this.outTradeNo);
		// Type "4" and version "2.3.2" match the values sent in getWeiXinUrl.
		checkParam.setType("4");
		checkParam.setVersion("2.3.2");
		Log.i("YYSDK", "check =" + checkParam.toString());
		WebViewManager.getInstance().queryOrder(checkParam, this);
	}

	public void doCancel(int status, String resultString) {
		AccountManager.getInstance().resultCallback.callback(502, resultString);
		if(outTradeNo != null) {
			outTradeNo = null;
		}

		hostActivity.finish();
	}

	public void doFail(int status, String resultString) {
		AccountManager.getInstance().resultCallback.callback(501, resultString);
		if(outTradeNo != null){
			outTradeNo = null;
		}
		hostActivity.finish();
	}

	/**
	 * A null or empty number counts as failure: doFail reports Config.PAY_FAIL with the message
	 * and finishes the activity.
	 */
	public void doFinished(String outTradeNo) {
		if (!TextUtils.isEmpty(outTradeNo)) {
			this.outTradeNo = outTradeNo;
			Log.i("yhwxp", "checkParams = " + outTradeNo);
		} else {
			doFail(Config.PAY_FAIL, "获取微信支付链接失败");
		}
	}


	public void doSuccess(int status, String resultString) {
		AccountManager.getInstance().resultCallback.callback(500,resultString);
		if(outTradeNo != null) {
			outTradeNo = null;
		}
		hostActivity.finish();
	}

	protected void getWeiXinUrl() {
		SignParam signParam = new SignParam();
		signParam.setAppId(SdkConfig.appInfo.appId);
		signParam.setAppKey(SdkConfig.appInfo.appKey);
		signParam.setCpOrderId(SdkConfig.orderInfo.cpOrderId);
		signParam.setExt("商品详情");
		signParam.setGoodsName(SdkConfig.orderInfo.goodsName);
		// The numeric price is turned into a string by concatenating it with an empty string.
		signParam.setPrice(""+SdkConfig.orderInfo.price);
		signParam.setType("4");
		signParam.setUid(SdkConfig.orderInfo.uid);
		signParam.setVersion("2.3.2");
		signParam.setServiceUrl(SdkConfig.payUrl);
		signParam.setServiceType("http://service-type.example");
		Log.i("NSdk", "before showPriroTorWxWebView");
		WebViewManager.getInstance().showPriroTorWxWebView(hostActivity, signParam, this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		this.hostActivity = this;
		NSdkLogger.getInstance().log("YhTransPayActivity----->onCreate");
		LinearLayout view = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(Color.BLACK);
		// An alpha of 100 out of 255 gives a partly transparent black backdrop, about 39% opaque.
		view.getBackground().setAlpha(100);
		setContentView(view);
		// A new instance has no order number yet, so the payment page is requested.
		if(this.outTradeNo == null) {
			getWeiXinUrl();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		NSdkLogger.getInstance().log("YhTransPayActivity----->onDestroy");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		NSdkLogger.getInstance().log("YhTransPayActivity----->onPause");
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		NSdkLogger.getInstance().log("----->onReume isYYWEIXINLOADE END =");
		// an order number arrived from the payment page: query its result
		if (this.outTradeNo != null) {
			checkOrder();
		}
	}
}
