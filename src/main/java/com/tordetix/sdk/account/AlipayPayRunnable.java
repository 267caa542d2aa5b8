/*
 * Runs the Alipay SDK's payV2 call for an AlipayTask on whatever thread starts it, logs the result
 * map, and passes that map to the task's handler as a Message with what = 1.
 */
package com.tordetix.sdk.account;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
    final AlipayTask host;
    final String orderInfo;

    AlipayPayRunnable(AlipayTask host, String orderInfo) {
        this.host = host;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(host.hostActivity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        host.owner.logger.log("[支付宝] RQF_PAY=1,result=\"" + result + "\"");

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        host.handler.sendMessage(msg);
    }
}
