package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;

/**
 * 支付结果：ret 0 成功；flag 4001 用户取消，4002 参数错误，-2 需要登录，-1 其他错误
 */
public class PayRet extends BaseRet {
    public int platform = ePlatform.None.val();
    public String ysdkExtInfo = "";
    public int payChannel = 0;
    public int realSaveNum = 0;
    public int payState = -1;
    public int provideState = -1;
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";

    @Override
    public String toString() {
        return "PayRet : \n" + super.toString() + "platform : " + platform + "\nysdkExtInfo : " + ysdkExtInfo
                + "\npayChannel : " + payChannel + "\nrealSaveNum : " + realSaveNum + "\npayState : " + payState
                + "\nprovideState : " + provideState + "\nextendInfo : " + extendInfo + "\n";
    }
}
