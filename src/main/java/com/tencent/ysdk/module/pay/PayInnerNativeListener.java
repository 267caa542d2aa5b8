/*
 * Adapts PayListener to PayNativeListener's static OnPayNotify, passing each pay result straight
 * through with debug logs around the call.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.libware.util.Logger;

public class PayInnerNativeListener implements PayListener{

	@Override
	public void OnPayNotify(PayRet ret) {
		Logger.debug("", "PayNativeListener OnPayNotify start");
		PayNativeListener.OnPayNotify(ret);
		Logger.debug("", "PayNativeListener OnPayNotify end");
	}
}
