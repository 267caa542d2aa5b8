/*
 * Handles the server's reply to an Alipay order request. On status "YHZFQM_000" the "msg" field is
 * taken as the order string and paid through AlipayPayRunnable on a new thread. Any other status
 * toasts "msg", reports code 501 through the singleton's result callback and finishes the host
 * activity.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.Handler;

import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class AlipayTask extends ResponseCallback {
    final AccountManager owner;
    final Handler handler;

    AlipayTask(AccountManager owner, Activity activity, String requestURL, Handler handler) {
        super(activity, requestURL);
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
            owner.logger.log("支付宝返回信息："+response);
        if ("YHZFQM_000".equals(response.getString("status"))) {
            String orderInfo = response.getString("msg");
            owner.logger.log("解析订单后的信息："+orderInfo);
            Runnable alipayRunnable = new AlipayPayRunnable(this, orderInfo);

            // A separate thread is started so the blocking payV2 call does not run inside
            // onResponse; its result comes back only through handler.
            Thread alipayThread = new Thread(alipayRunnable);
            alipayThread.start();
        } else {
            ToastManager.getInstance().show(hostActivity, response.getString("msg"));
            AccountManager.getInstance().resultCallback.callback(501,"支付失败："+response.getString("msg"));
            hostActivity.finish();
        }
    }
}
