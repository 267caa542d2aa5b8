package com.tencent.ysdk.module.pay;

/**
 * 支付结果交给本地库(libYSDK)
 */
public class PayNativeListener {
    public static native void OnPayNotify(PayRet ret);
}
