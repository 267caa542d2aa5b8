// Stand-in for the Alipay SDK's PayTask: payV2 hands the signed order string to the Alipay cashier and
// returns the user's answer as Alipay's result map (resultStatus, memo). The cashier here is the
// user who does not pay: 6001 (cancelled), unless userPaysNext() was called before, in which case the next
// order is paid: 9000; an empty order string fails: 4000.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
	private static boolean userPaysNext = false;

	public PayTask(Activity activity) {
	}

	/** The user pays the next order handed to the cashier. */
	public static synchronized void userPaysNext() {
		userPaysNext = true;
	}

	private static synchronized boolean takePayment() {
		boolean paid = userPaysNext;
		userPaysNext = false;
		return paid;
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		if (orderInfo == null || orderInfo.length() == 0) {
			result.put("resultStatus", "4000");
			result.put("memo", "订单信息错误");
		} else if (takePayment()) {
			result.put("resultStatus", "9000");
			result.put("memo", "处理成功");
		} else {
			result.put("resultStatus", "6001");
			result.put("memo", "用户中途取消");
		}
		return result;
	}
}
