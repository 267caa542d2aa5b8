package com.tencent.ysdk.module.pay;

/**
 * 游戏设置的支付结果回调
 */
public interface PayListener {
    public void OnPayNotify(PayRet ret);
}
