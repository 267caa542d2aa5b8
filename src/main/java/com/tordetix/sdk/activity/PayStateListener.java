/*
 * Turns the trade state returned by CheckOderManager into a result code and message stored on the
 * page. It then hands the reporting to PayStateRunnable on the UI thread.
 */
package com.tordetix.sdk.activity;

import cn.dalrabex.h5.manager.CheckOderManager;
import com.tordetix.nsdk.tool.NSdkLogger;

class PayStateListener implements CheckOderManager.QueryPayListener {
    final PayPage payPage;
    PayStateListener(PayPage payPage) {
        this.payPage = payPage;
    }

    @Override
    public void getPayState(String aResult) {
        NSdkLogger.getInstance().debug("支付收到回调trade_state--->" + aResult);
        // These defaults cover unrecognized states, which are reported as failure 501. SUCCESS
        // gives 500, NOTPAY 502, CLOSED 503 and PAYERROR 501, and case is ignored.
        payPage.statusMessage = "支付失败";
        payPage.resultCode =501;
        if ("SUCCESS".equalsIgnoreCase(aResult)) {
            payPage.resultCode =500;
            payPage.statusMessage = "支付成功";
        } else if  ("NOTPAY".equalsIgnoreCase(aResult)) {
            payPage.resultCode =502;
            payPage.statusMessage = "未支付";
        } else if  ("CLOSED".equalsIgnoreCase(aResult)){
            payPage.resultCode =503;
            payPage.statusMessage = "已关闭";
        } else if("PAYERROR".equalsIgnoreCase(aResult)) {
            payPage.resultCode =501;
            payPage.statusMessage = "支付失败";
        }
        NSdkLogger.getInstance().debug( "trade_state:" + aResult + "" + "Toastmsg:" + payPage.statusMessage);

        // Show Message
        if (payPage.statusMessage != null) {
          // runOnUiThread makes the toast and finish run on the main thread, whichever thread
          // calls getPayState.
          payPage.activity.runOnUiThread(new PayStateRunnable(this));
        }
        // Cleared so a later onResume does not query again.
        payPage.awaitingCallback = false;
    }
}
