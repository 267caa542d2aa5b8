/*
 * Receives the order query result and maps the trade state to a result code and message on the
 * page. It then posts a runnable to the UI thread that shows and reports them.
 */
package com.tordetix.sdk.account2;

import cn.dalrabex.h5.manager.CheckOderManager;
import com.tordetix.nsdk.tool.NSdkLogger;

class PayQueryListener implements CheckOderManager.QueryPayListener {
	final PayView page;
	PayQueryListener(PayView page){
		this.page = page;
	}
	@Override
	public void getPayState(String trade_state) {
		NSdkLogger.getInstance().log("支付收到回调trade_state--->" + trade_state);
		// Failure (501) is the default, so an unrecognised or null state ends as 501. For example,
		// "success" matches case-insensitively and gives 500.
		page.statusMessage = "支付失败";
		page.unionpayResultCode = 501;
		if ("SUCCESS".equalsIgnoreCase(trade_state)) {
			page.unionpayResultCode = 500;
			page.statusMessage = "支付成功";
		} else if ("NOTPAY".equalsIgnoreCase(trade_state)) {
			page.unionpayResultCode = 502;
			page.statusMessage = "未支付";
		} else if ("CLOSED".equalsIgnoreCase(trade_state)) {
			page.unionpayResultCode = 503;
			page.statusMessage = "已关闭";
		} else if ("PAYERROR".equalsIgnoreCase(trade_state)) {
			page.unionpayResultCode = 501;
			page.statusMessage = "支付失败";
		}
		NSdkLogger.getInstance().log("trade_state:" + trade_state + "Toastmsg:" + page.statusMessage);
		if (page.statusMessage != null)
			page.activity.runOnUiThread(new PayStateToastRunnable(this));
		// Cleared right after posting, possibly before the runnable has run.
		page.callbackReceived = false;
	}
	
	
}
