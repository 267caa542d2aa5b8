/*
 * Turns the server's WeChat order reply into a WeChat web payment. On status "YHZFQM_000" it
 * parses "msg" as JSON and copies its fields into an OrderInfo. Only when return_code and
 * result_code are both "SUCCESS" and prepay_id is non-empty does it act. It then opens prepay_url
 * plus "&type=android" in a WXWebView and calls the callback with "weixin", the prepay_id and
 * out_trade_no. Failure toasts go to the passed-in activity, except the empty-sign case, which
 * toasts on the host activity.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.text.TextUtils;

import cn.dalrabex.h5.manager.WXWebView;

import com.tordetix.sdk.RequestCallback;
import com.tordetix.sdk.account2.OrderInfo;
import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatPayTask extends ResponseCallback {
    final AccountManager owner;
    final RequestCallback callback;
    // 传过来的activity
    final Activity activity;

    /**
     * hostActivity goes to ResponseCallback, while activity hosts the web view and most toasts.
     */
    WeChatPayTask(AccountManager owner, Activity hostActivity, String requestURL, Activity activity, RequestCallback callback) {
        super(hostActivity, requestURL);
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        NSdkLogger.getInstance().debug("银联微信生成订单返回：" + response.toString());

        if ("YHZFQM_000".equals(response.getString("status"))) {
            // Here msg must hold a JSON string; a non-JSON value throws JSONException out of
            // onResponse.
            JSONObject result = new JSONObject(response.getString("msg"));
            // A missing or empty "sign" counts as a failed order; only a toast is shown and the
            // callback is not called.
            if ("".equals(result.optString("sign", ""))) {
                NSdkLogger.getInstance().error("解析微信订单失败：" + response.getString("msg"));
                ToastManager.getInstance().show(hostActivity, "生成订单失败");
            } else {
                // Setters do not match the JSON keys: prepay_id goes to price, result_code to
                // merchantId, return_code to notifyUrl, prepay_url to subject and return_msg to
                // sign. The getters below read values back under these names.
                OrderInfo val = new OrderInfo();
                val.setAppId(result.optString("sign", ""));
                val.setPrice(result.optString("prepay_id", ""));
                val.setMerchantId(result.optString("result_code", ""));
                val.setOrderNo(result.optString("mch_id", ""));
                val.setSubject(result.optString("prepay_url", ""));// 链接
                val.setNotifyUrl(result.optString("return_code", ""));
                val.setReturnUrl(result.optString("trade_type", ""));
                val.setSign(result.optString("return_msg", ""));
                val.setTimestamp(result.optString("err_code", ""));// 错误码
                val.setExtra(result.optString("err_code_des", ""));
                val.setChannel(result.optString("out_trade_no", ""));
                if (val != null && !"".equals(val)) {
                    if ("SUCCESS".equalsIgnoreCase(val.getNotifyUrl())) {
                        // When result_code is not SUCCESS, nothing is shown and the callback is
                        // not called.
                        if ("SUCCESS".equalsIgnoreCase(val.getMerchantId())) {
                            // An empty prepay_id returns without a toast or a callback.
                            if (TextUtils.isEmpty(val.getPrice())) {
                                return;
                            }
                            // 微信链接
                            String prepay_url = val.getSubject() + "&type=android";
                            NSdkLogger.getInstance().debug("prepay_url-->:" + prepay_url);
                            WXWebView webViewManager = new WXWebView(
                                    activity, true);
                            webViewManager.showWeiXinView(prepay_url);
                            callback.callback("weixin", val.getPrice(), result.optString("out_trade_no", ""));
                        }
                    } else {
                        // return_code is not SUCCESS, so return_msg, stored in sign, is shown.
                        ToastManager.getInstance().show(activity, val.getSign());
                    }
                } else {
                    ToastManager.getInstance().show(activity, "系统繁忙");
                }
            }
        } else {
            ToastManager.getInstance().show(activity, response.getString("msg"));
        }
    }
}
