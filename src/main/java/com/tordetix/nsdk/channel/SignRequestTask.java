/*
 * Handles the server's reply to the sign request sent by BasePayChannel.pay. The reply's msg must
 * hold "orderNo@uid". On status 0 the task continues with the channel's startPay. On status 115
 * with yyPay "1" it switches to the H5 flow through getH5Url. Every other outcome reports a pay
 * failure.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdkStatusCode;
import com.tordetix.nsdk.bean.NSPayInfo;
import com.tordetix.nsdk.tool.AsyncCheckTask;

import org.json.JSONException;
import org.json.JSONObject;

class SignRequestTask
        extends AsyncCheckTask {
    final BasePayChannel channel;
    final NSPayInfo payInfo;
    final Activity activity;

    SignRequestTask(BasePayChannel channel, Activity context, String url, NSPayInfo payInfo,
                    Activity activity) {
        super(context, url);
        this.channel = channel;
        this.payInfo = payInfo;
        this.activity = activity;
    }

    @Override
    protected void onFailure(String msg) {
        this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, msg);
    }

    // msg carries "orderNo@uid"
    @Override
    protected void handleResponse(JSONObject data)
            throws JSONException {
        int code = data.getInt("status");
        String msg = data.getString("msg");
        String extend = data.optString("extend");


        // Without an "@" the reply is treated as failed, and msg, or a default text, becomes the
        // failure message.
        if ((msg != null) && (msg.contains("@"))) {
            // The order number is the text before the first "@" and the uid is everything after
            // it. So "A1@u9" gives "A1" and "u9", "a@b@c" gives "a" and "b@c", and "@u9" gives an
            // empty order number.
            String orderNo = msg.split("@")[0];
            String uid = msg.substring(msg.indexOf("@") + 1);
            // The payInfo uid is overwritten with the server's uid before either pay path reads
            // it.
            this.payInfo.uid = uid;

            if (code == 0) {
                this.channel.startPay(this.activity, this.payInfo, orderNo, extend);
            } else if (code == 115) {

                // For status 115, only a yyPay value of exactly "1" takes the H5 path using
                // C.getNSH5Url; anything else reports a failure.
                String yyPay = data.optString("yyPay");

                if (!TextUtils.isEmpty(yyPay) && yyPay.equals("1"))
                    this.channel.getH5Url(this.activity, this.payInfo, orderNo, C.getNSH5Url());
                else
                    this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "获取支付平台失败");

            } else {
                // For other statuses, the text before "@" becomes the failure message, or a
                // default text if that part is empty.
                this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE,
                        TextUtils.isEmpty(orderNo) ? "创建订单失败" : orderNo);
            }
        } else {
            this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, TextUtils.isEmpty(msg) ? "创建订单失败" : msg);
        }
    }
}
