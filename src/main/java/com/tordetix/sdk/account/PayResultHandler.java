/*
 * Turns a payment result message into a toast, a result code for resultCallback, and a finished
 * activity. A message with what 1 carries a map that PayResult parses, and resultStatus picks the
 * code. "9000" gives 500, "8000" gives 503, "6001" gives 502 with no toast, and any other value
 * gives 501. A message with any other what reports 503 with no toast. Every branch finishes the
 * activity.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.pay.PayResult;
import com.tordetix.sdk.util.DebugHelper;

class PayResultHandler extends Handler {

	final AccountManager manager;
	final Activity activity;

	PayResultHandler(AccountManager manager, Activity activity) {
		super();
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 1) {
			DebugHelper.dismissLoading();
			@SuppressWarnings("unchecked")
			PayResult payResult = new PayResult((Map<String, String>) msg.obj);
			payResult.parse();
			String resultStatus = payResult.getResultStatus();

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {

				ToastManager.getInstance().show(activity,
						DebugHelper.getString(activity, "pay_success"));

				AccountManager.getInstance().resultCallback.callback(500, "支付成功");

				activity.finish();
			} else {
				// “8000”代表支付结果待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastManager.getInstance().show(activity,
							DebugHelper.getString(activity, "pay_confirm"));

					AccountManager.getInstance().resultCallback.callback(503, "支付结果未知");

					activity.finish();

				} else if (TextUtils.equals(resultStatus, "6001")) {
					AccountManager.getInstance().resultCallback.callback(502, "支付取消");

					activity.finish();

				}

				else {
					// 其他值判断为支付失败

					ToastManager.getInstance().show(activity,
							DebugHelper.getString(activity, "pay_failure"));

					AccountManager.getInstance().resultCallback.callback(501, "支付失败");

					activity.finish();
				}
			}
		} else {
			AccountManager.getInstance().resultCallback.callback(503, "支付未知");

			activity.finish();
		}
	}
}
