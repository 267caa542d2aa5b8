/*
 * Contract a pay module implements so that PayManager can start a recharge.
 */
package com.tencent.ysdk.module.pay;

public interface PayProvider {
    public void recharge(String zoneId, String saveValue, boolean isCanChange,
                         byte[] resData, String ysdkExtInfo, PayListener listener);
}
