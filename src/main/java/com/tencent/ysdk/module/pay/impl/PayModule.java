/*
 * Runs recharges through the Unipay plugin and reports results to a PayListener, keeping all of
 * this work on one handler thread. recharge only packs its arguments into a RechargeParams and
 * posts message 2. PayHandler then calls doRecharge, which checks the login record and either
 * launches the plugin or reports a failure. Each result, whether from UnipayCallback, the
 * need-login call or the login check, is wrapped in PayNotifyParams and posted as message 1, so
 * listeners are called on the handler's looper. init must run before recharge, because init
 * creates both the handler and the plugin.
 */
package com.tencent.ysdk.module.pay.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.unipay.plugsdk.IUnipayServiceCallBackPro;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;
import com.tencent.unipay.plugsdk.UnipayResponse;
import com.tencent.unipay.request.UnipayGameRequest;
import com.tencent.unipay.request.UnipayUserInfo;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.ConfigReader;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayProvider;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * 支付模块的实现
 */

public class PayModule extends BaseModule implements PayProvider {

    /**
     * Both of these fields stay null until init runs.
     */
    private UnipayPlugAPI unipayPlugin = null;
    private Handler handler = null;

    @Override
    public void init() {
        super.init();


        Logger.debug("", "PayModule init start");

        // The looper YsdkCore returns for 0 decides which thread runs every handler message, and
        // so every doRecharge and every listener call.
        Looper looper = YsdkCore.getInstance().getLooper(0);
        handler = new PayHandler(looper);

        // Built with whatever activity is current when init runs.
        unipayPlugin = new UnipayPlugAPI(YsdkCore.getInstance()
                .getCurrentActivity());

        UnipayUserInfo buserInfo = new UnipayUserInfo();

        // For example, a YSDK_URL containing "test" or "dev" selects the test environment with
        // plugin logging on; an empty value or any other value selects release with logging off.
        String  env= ConfigReader.get("YSDK_URL","");
        boolean isDev = false;
        if (!StringUtil.isEmpty(env)) {
            if (env.contains("test") || env.contains("dev")) {
                isDev = true;
                Logger.warn("", "You are using: " + env);
            }
        }

        if (isDev) {
            Logger.debug("", "YSDK Pay init to test");
            unipayPlugin.init(buserInfo, "test");
            unipayPlugin.setLogEnable(true);
        } else {
            Logger.debug("", "YSDK Pay init to release");
            unipayPlugin.init(buserInfo, "release");
            unipayPlugin.setLogEnable(false);
        }
    }

    /**
     * The name "pay" matches the key ModuleManager uses, so registering by key or by name gives
     * the same entry.
     */
    public PayModule() {
        this.moduleName = "pay";
    }

    @Override
    public void recharge(String zoneId, String saveValue, boolean isCanChange,
                         byte[] resData, String ysdkExtInfo, PayListener listener) {

        Logger.debug("", "recharge start");
        RechargeParams para = new RechargeParams();
        para.zoneId = zoneId;
        para.saveValue = saveValue;
        para.canChange = isCanChange;
        para.resData = resData;
        para.ysdkExtInfo = ysdkExtInfo;
        para.listener = listener;

        // Message 2 is routed to doRecharge by PayHandler; this method returns before any pay work
        // starts.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = para;

        handler.sendMessage(msg);
    }

    /**
     * Runs on the handler thread. A recharge goes ahead only when the stored login record has ret
     * 0 and flag 0; otherwise the listener receives ret 1, flag -2 and the login record's message.
     */
    public void doRecharge(String zoneId, String saveValue, boolean isCanChange,
                           byte[] resData, String ysdkExtInfo, PayListener listener) {
        Logger.debug("", "recharge start");
        UserLoginRet loginInfo = UserApi.getInstance().getLoginRecord();
        Logger.debug("", loginInfo.toString());
        if (loginInfo.ret == 0 && loginInfo.flag == 0) {
            UnipayGameRequest unipayGameRequest = new UnipayGameRequest();
            unipayGameRequest.offerId = YsdkCore.getInstance().getOfferId();
            Logger.debug("", unipayGameRequest.offerId);
            unipayGameRequest.zoneId = zoneId;
            unipayGameRequest.openId = loginInfo.open_id;
            unipayGameRequest.openKey = loginInfo.getPayToken();

            // WX and QQ logins set different session type and session id strings; any other
            // platform leaves both unset on the request.
            if (ePlatform.WX.val() == loginInfo.platform) {
                unipayGameRequest.sessionType = "wc_actoken";
                unipayGameRequest.sessionId = "hy_gameid";
            } else if (ePlatform.QQ.val() == loginInfo.platform) {
                unipayGameRequest.sessionType = "kp_actoken";
                unipayGameRequest.sessionId = "openid";
            }
            unipayGameRequest.pf = YSDKApi.getPf();
            unipayGameRequest.pfKey = YSDKApi.getPfKey();
            unipayGameRequest.acctType = "common";
            unipayGameRequest.saveValue = saveValue;
            unipayGameRequest.isCanChange = isCanChange;
            unipayGameRequest.resData = resData;

            // The callback carries this call's ext info and listener, so the result is delivered
            // back to the right caller.
            unipayPlugin.LaunchPay(unipayGameRequest,
                    new UnipayCallback(ysdkExtInfo, listener));

        } else {
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = -2;
            ret.msg = "recharge check login record invalid;"
                    + loginInfo.msg;
            ret.platform = loginInfo.platform;
            ret.ysdkExtInfo = ysdkExtInfo;

            notifyPay(listener, ret);
        }
    }

    /**
     * Posts message 1 instead of calling the listener directly, so every result, including those
     * from plugin callbacks, reaches the listener on the handler thread in the order it was
     * posted.
     */
    private void notifyPay(PayListener listener, PayRet ret) {
        Logger.debug("", "notifyPay start");
        PayNotifyParams notifyPara = new PayNotifyParams();
        notifyPara.listener = listener;
        notifyPara.ret = ret;
        Message msg = new Message();
        msg.what = 1;
        msg.obj = notifyPara;

        handler.sendMessage(msg);
    }

    /**
     * Runs on the handler thread; with a null listener the result is only logged and then dropped.
     */
    private void notifyPayAsync(PayListener listener, PayRet ret) {
        Logger.debug("", "notifyPayAsync: " + ret.toString());
        Logger.debug("YSDK_DOCTOR", "OK-notifyPayAsync");
        if (listener != null) {

            listener.OnPayNotify(ret);
            Logger.debug("", " listener.OnPayNotify");

        } else {

            Logger.error("YSDK_DOCTOR",
                    "ERROR-listener is null");
        }
    }

    /**
     * Turns the plugin's callbacks into PayRet values and sends them through notifyPay.
     */
    private class UnipayCallback extends IUnipayServiceCallBackPro.Stub {
        private String ysdkExtInfo = "";
        private PayListener listener = null;

        protected UnipayCallback(String ysdkExtInfo, PayListener listener) {
            this.listener = listener;
            this.ysdkExtInfo = ysdkExtInfo;
        }

        /**
         * Mapping: resultCode 0 gives ret 0 and flag 0; 2 gives ret 1 and flag 4001; 3 gives ret 1
         * and flag 4002; any other code gives ret 1 and flag -1, with ";code:" and the code
         * appended to the message. A null response gives ret 1 and flag -1 and copies no pay
         * fields.
         */
        public void UnipayCallBack(UnipayResponse response) {
            if (response != null) {
                Log.i("", "UnipayCallBack\n" + "resultCode = "
                        + response.resultCode + "\npayChannel = "
                        + response.payChannel + "\npayState = " + response.payState
                        + "\nproviderState = " + response.provideState
                        + "\nsavetype = " + response.extendInfo);
            }

            PayRet ret = new PayRet();
            // The platform is read from the login record when the callback arrives, not when the
            // pay was launched.
            ret.platform = UserApi.getInstance().getLoginRecord().platform;
            if (response == null) {
                ret.ret = 1;
                ret.flag = -1;
                ret.msg = "APMidasResponse is null";
            } else {
                if (response.resultCode == 0) {
                    ret.ret = 0;
                    ret.flag = 0;
                    ret.msg = response.resultMsg;
                } else {
                    ret.ret = 1;
                    if (2 == response.resultCode) {
                        ret.flag = 4001;
                    } else if (3 == response.resultCode) {
                        ret.flag = 4002;
                    } else {
                        ret.flag = -1;
                    }
                    ret.msg = response.resultMsg + ";code:" + response.resultCode;
                }

                ret.payChannel = response.payChannel;
                ret.realSaveNum = response.realSaveNum;
                ret.payState = response.payState;
                ret.provideState = response.provideState;
                ret.extendInfo = response.extendInfo;
                ret.payReserve1 = response.payReserve1;
                ret.payReserve2 = response.payReserve2;
                ret.payReserve3 = response.payReserve3;
            }

            ret.ysdkExtInfo = ysdkExtInfo;

            notifyPay(listener, ret);
        }

        /**
         * Reported the same way as the failed login check in doRecharge: ret 1, flag -2.
         */
        public void UnipayNeedLogin() {
            Log.i("", "UnipayNeedLogin");
            PayRet ret = new PayRet();
            ret.ret = 1;
            ret.flag = -2;
            ret.msg = "MidasPayNeedLogin";
            ret.platform = UserApi.getInstance().getLoginRecord().platform;
            ret.ysdkExtInfo = ysdkExtInfo;

            notifyPay(listener, ret);
        }
    }

    /**
     * Payload of message 1, carrying a result and its listener to the handler.
     */
    protected class PayNotifyParams {
        PayListener listener = null;
        PayRet ret = null;
    }

    /**
     * Payload of message 2; recharge overwrites every one of these defaults.
     */
    protected class RechargeParams {
        String zoneId = "";
        String saveValue = "";
        boolean canChange = true;
        byte[] resData = null;
        String ysdkExtInfo = "";
        PayListener listener = null;
    }


    private class PayHandler extends Handler {

        public PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any other what value is ignored; a payload of the wrong type only logs a warning.
            switch (msg.what) {
                case 1:
                    if (msg.obj instanceof PayNotifyParams) {
                        PayNotifyParams notifyPara = (PayNotifyParams) msg.obj;

                        notifyPayAsync(notifyPara.listener, notifyPara.ret);
                    } else {
                        Logger.warn("", "NotifyPayPara is bad , not instanceof NotifyPayPara");
                    }
                    break;
                case 2:
                    if (msg.obj instanceof RechargeParams) {
                        RechargeParams rechPara = (RechargeParams) msg.obj;
                        doRecharge(rechPara.zoneId, rechPara.saveValue, rechPara.canChange,
                                rechPara.resData, rechPara.ysdkExtInfo, rechPara.listener);
                    } else {
                        Logger.warn("", "RechargePara is bad , not instanceof RechargePara");
                    }
                    break;
            }
        }
    }
}
