/*
 * Drives a WeChat H5 payment in two phases through one shared instance. showPriroTorWxWebView
 * checks the request, builds a signed JSON body and the endpoint URLs, then httpPostWxView posts
 * it, reports the order number through PayWxURLListenter and opens the returned pay URL in a
 * WXWebView. queryOrder later posts a signed query and maps the reply onto PayResultListener,
 * offering a re-pay dialog when the order is unpaid. Config.hasPay enforces the order: a query
 * runs only after a signing request has been started. The activity, URLs, params and loading
 * dialog stay in fields between these calls.
 */
package cn.dalrabex.h5.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dalrabex.h5.common.CallBack;
import cn.dalrabex.h5.common.Config;
import cn.dalrabex.h5.model.CheckParam;
import cn.dalrabex.h5.model.SignParam;
import cn.dalrabex.h5.utils.CommonTool;
import cn.dalrabex.h5.utils.HttpAsyncTask;

import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.nsdk.tool.NSdkTools;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewManager {

	/**
	 * Created lazily in getInstance; every caller shares the fields below, so a new payment
	 * overwrites the previous one's activity, params and listeners.
	 */
	private static WebViewManager mInstance = null;
	private Activity mActivity;
	private String signUrl;
	private String checkOrderUrl;
	private String mWxParams;
	private String mCheckParams;
	private CallBack.PayResultListener mPayResultListener;/* 微信支付回调 */
	private WXWebView mWXWebView;
	private ProgressDialog loadingDialog = null;
	private CallBack.PayWxURLListenter mPayWxURLListenter;

	private WebViewManager() {
	};

	public static WebViewManager getInstance() {
		if (mInstance == null) {
			synchronized (WebViewManager.class) {
				if (mInstance == null) {
					mInstance = new WebViewManager();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 微信请求URL
	 * @param activity
	 * @param entity
	 */
	@SuppressLint("NewApi")
	public void showPriroTorWxWebView(Activity activity, SignParam entity,CallBack.PayWxURLListenter mPayWxURLListenter) {

		// Stored before the fast-click and null checks, so the listener is replaced even when this
		// call returns early.
		this.mPayWxURLListenter = mPayWxURLListenter;
		
		if(CommonTool.isFastClick()){
		    return;
		}

		if (activity == null) {
			return;
		}
		this.mActivity = activity;
		// A missing WeChat client only triggers a toast; the request still goes ahead.
		if (!CommonTool.isWxAppInstalled(activity)) {
			Toast.makeText(activity, "未检测到微信客户端，请先安装微信！", Toast.LENGTH_SHORT).show();
		}
		if (entity == null) {
			Toast.makeText(mActivity, "请求参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		mWxParams = getWXParams(activity,entity);
		if (TextUtils.isEmpty(entity.getServiceUrl())) {
			Toast.makeText(mActivity, "服务器参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		signUrl = Config.getPreUrl(entity.getServiceUrl());
		checkOrderUrl = Config.getQueryUrl(entity.getServiceUrl());
		httpPostWxView(mActivity);

	}

	/**
	 * Builds the signing request body. The sign is the MD5 hex of the UTF-8 string
	 * "appId=A&cpOrderId=C&uid=U&price=P&goodsName=G||K" with K the app key; for example appId 7,
	 * cpOrderId 9, uid 3, price 1, goodsName gem and key k hash
	 * "appId=7&cpOrderId=9&uid=3&price=1&goodsName=gem||k". The key appears only inside that hash,
	 * and type, ext and version are sent unsigned.
	 */
	private static String getWXParams(Activity context, SignParam entity) {
		JSONObject jobj = new JSONObject();
		StringBuilder params = new StringBuilder();
		params.append("appId=").append(entity.getAppId()).append("&");
		params.append("cpOrderId=").append(entity.getCpOrderId()).append("&");
		params.append("uid=").append(entity.getUid()).append("&");
		params.append("price=").append(entity.getPrice()).append("&");
		params.append("goodsName=").append(entity.getGoodsName()).append("||").append(entity.getAppKey());
		try {
			jobj.put("appId", entity.getAppId());
			jobj.put("cpOrderId", entity.getCpOrderId());
			jobj.put("uid", entity.getUid());
			jobj.put("price", entity.getPrice());
			jobj.put("goodsName", entity.getGoodsName());
			jobj.put("type", entity.getType());
			jobj.put("ext", entity.getExt());
			jobj.put("version", entity.getVersion());
			jobj.put("sign", Md5Util.md5Hex(params.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			Toast.makeText(context, "微信签名异常", Toast.LENGTH_LONG).show();
		}
		return jobj.toString();
	}

	/**
	 * 请求微信URL连接
	 * @param context
	 */
	private void httpPostWxView(final Activity context) {
		// Used both for the first payment and by the re-pay dialog; it posts the mWxParams and
		// signUrl fields, so showPriroTorWxWebView must have set them first.
		showLoading("支付加载中...");

		// With no network the dialog closes and nothing is posted, so hasPay keeps its old value.
		if (!NSdkTools.isNetworkAvailable(context)) {
			dissmissLoading();
			Toast.makeText(context, "网络不稳定，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}

		new HttpAsyncTask(context, signUrl) {

			@Override
			protected void onHandleResult(JSONObject jresult) throws JSONException {
				dissmissLoading();
				// optString returns an empty string for a missing key, so a reply without a status
				// takes the failure branch.
				String status = jresult.optString("status");
				Log.i(Config.TAG, "message : " + jresult);
				// On YHZFQM_000 the caller first receives outTradeNo, then the pay URL carried in
				// msg is loaded; the WXWebView is created once and reused until queryOrder drops
				// it.
				if (status.equals("YHZFQM_000")) {
					String outTradeNo = jresult.optString("outTradeNo");
					mPayWxURLListenter.doFinished(outTradeNo);
					String wxpayUrl = jresult.optString("msg");
					if (mWXWebView == null) {
						mWXWebView = new WXWebView(context);
						if (wxpayUrl != null) {
							mWXWebView.showWeiXinView(wxpayUrl);
						} else {
							Log.e("yhwxpay", "wxpayUrl is null");
						}
					} else {
						if (wxpayUrl != null) {
							mWXWebView.showWeiXinView(wxpayUrl);
						} else {
							Log.e("yhwxpay", "wxpayUrl is null");
						}
					}
				} else {
					// Failures and network errors report an empty order number, and here the
					// server's msg is also shown as a toast.
					mPayWxURLListenter.doFinished("");
					Log.e("yhwxpay", jresult.toString());
					String msg = jresult.optString("msg");
					Toast.makeText(context, "msg :" + msg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onHandleError(String errMsg) {
				dissmissLoading();
				mPayWxURLListenter.doFinished("");
			}
		}.execute(mWxParams);
		// Set once the request has been started, whatever its reply, which lets the next
		// queryOrder call proceed.
		Config.hasPay = true;
	}

	/**
	 * 查询订单支付结果
	 * @param entity
	 * @param mPayResultListener
	 */
	public void queryOrder(CheckParam entity, CallBack.PayResultListener mPayResultListener) {
		// The params are built from mActivity, which only showPriroTorWxWebView sets; before that
		// call the method returns at the null check below.
		this.mPayResultListener = mPayResultListener;
		mCheckParams = getCheckOrderParams(mActivity, entity);

		if (mActivity == null) {
			return;
		}

		// Returns unless a signing request has been started since the last query.
		if (!Config.hasPay)
			return;
		// Dropping the reference makes the next payment build a new WXWebView.
		if (mWXWebView != null) {
			mWXWebView = null;
		}

		if (TextUtils.isEmpty(mCheckParams)) {
			Toast.makeText(mActivity, "请求参数不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		showLoading("订单查询中...");

		if (!NSdkTools.isNetworkAvailable(mActivity)) {
			dissmissLoading();
			Toast.makeText(mActivity, "网络不稳定，请检查您的网络", Toast.LENGTH_SHORT).show();
			return;
		}
		new HttpAsyncTask(mActivity, checkOrderUrl) {

			@Override
			protected void onHandleResult(JSONObject jresult) throws JSONException {
				if (loadingDialog != null)
					loadingDialog.dismiss();

				String status = jresult.optString("status");
				// For YHZFCX_000, SUCCESS calls doSuccess with PAY_SUCCESS, NOTPAY opens the
				// re-pay dialog, the other listed states call doFail with PAY_FAIL, and an
				// unlisted transStatus reports nothing.
				if (status.equals("YHZFCX_000")) {
					String transStatus = jresult.optString("transStatus");
					if (transStatus.equals("SUCCESS")) { // 支付成功
						WebViewManager.this.mPayResultListener.doSuccess(Config.PAY_SUCCESS, "支付成功");

					} else if (transStatus.equals("REFUND")) { // 转入退款
						WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "转入退款");

					} else if (transStatus.equals("NOTPAY")) { // 未支付
						showRePayDialog(mActivity);

					} else if (transStatus.equals("CLOSED")) { // 已关闭
						WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "已关闭");

					} else if (transStatus.equals("REVOKED")) { // 已撤销（刷卡支付）
						WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "已撤销(刷卡支付)");

					} else if (transStatus.equals("USERPAYING")) { // 用户支付中
						WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "用户支付中");

					} else if (transStatus.equals("PAYERROR")) { // 支付失败
						WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "支付失败");

					}
				} else if (status.equals("YHZFCX_001")) {
					String msg = jresult.optString("msg");
					WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "其他错误：" + msg);
				} else {
					WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "未知错误");
				}
			}

			@Override
			protected void onHandleError(String errMsg) {
				if (loadingDialog != null)
					loadingDialog.dismiss();
				WebViewManager.this.mPayResultListener.doFail(Config.PAY_FAIL, "网络连接错误：" + errMsg);
			}

		}.execute(mCheckParams);
		// Cleared right after the query starts, so another queryOrder returns early until a new
		// signing request or a re-pay sets it again.
		Config.hasPay = false;
	}

	/**
	 * 获取查询订单rul参数
	 * @param activity
	 * @param entity
     * @return
     */
	private String getCheckOrderParams(Activity activity, CheckParam entity) {
		// Signed like getWXParams but over "appId=A&outTradeNo=O||K"; mac, imei, goodsName, type
		// and version are sent unsigned. On failure it shows a toast and returns the partial JSON.
		JSONObject json = new JSONObject();
		StringBuilder params = new StringBuilder();
		params.append("appId=").append(entity.getAppId()).append("&");
		params.append("outTradeNo=").append(entity.getOutTrade()).append("||").append(entity.getAppKey());
		try {
			json.put("appId", entity.getAppId());
			json.put("type", entity.getType());
			json.put("version", entity.getVersion());
			json.put("outTradeNo", entity.getOutTrade());
			json.put("mac", entity.getMac());
			json.put("imei", entity.getImei());
			json.put("goodsName", entity.getGoodsName());
			json.put("sign", Md5Util.md5Hex(params.toString().getBytes("UTF-8")));
		} catch (Exception e) {
			Toast.makeText(activity, "微信签名异常", Toast.LENGTH_LONG).show();
		}
		return json.toString();
	}
	

	@SuppressLint("NewApi")
	private void showRePayDialog(final Activity context) {
		if (mActivity == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("微信支付取消");
		builder.setMessage("是否继续完成支付？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mPayResultListener.doCancel(Config.PAY_CANCEL, "未支付");
			}
		});
		builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				httpPostWxView(context);
			}
		});
		// Not cancelable, so the user must choose: Cancel calls doCancel with PAY_CANCEL, while
		// Continue reposts the stored mWxParams through httpPostWxView, which sets hasPay again so
		// the order can be queried once more.
		builder.setCancelable(false);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 展示进度条
	 * @param message
     */
	private void showLoading(String message) {
		// Does nothing until an activity is known; the single ProgressDialog is created on first
		// use, later calls only change its message, and errors from showing it are printed rather
		// than thrown.
		try {
			if (mActivity != null) {
				// 如果之前已有dialog,则直接设置消息,然后就显示
				if (loadingDialog == null) {
					loadingDialog = new ProgressDialog(mActivity, 0);
					loadingDialog.setCancelable(false);
				}
				loadingDialog.setMessage(message);
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dissmissLoading() {
		// The isShowing check makes this a no-op when no dialog is up.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

}
