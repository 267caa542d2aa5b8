/*
 * Public entry point for recharge; it forwards to the module ModuleManager holds under "pay" when
 * that module implements PayProvider. The provider is bound once, when the singleton is first
 * built, and that also loads and inits the pay module if it is not yet cached.
 */
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

/**
 * 支付模块的入口类
 */
public class PayManager {

    private static volatile PayManager instance = null;
    private PayProvider payImpl = null;

    private PayManager() {
    }

    /**
     * 获取单例
     */
    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    PayManager mgr = new PayManager();
                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (moduleManager != null) {
                        BaseModule moduleBase = moduleManager.getModule("pay");
                        if (moduleBase != null
                                && moduleBase instanceof PayProvider) {
                            mgr.payImpl = (PayProvider) moduleBase;
                        }
                    }
                    instance = mgr;
                }
            }
        }
        return instance;
    }

    /**
     * 充值
     */
    public void recharge(String zoneId, String saveValue, boolean isCanChange,
                         byte[] resData, String ysdkExtInfo, PayListener listener) {

        // With no provider, the call returns without ever invoking the listener, so the caller
        // gets no result.
        if (payImpl != null) {
            payImpl.recharge(zoneId, saveValue, isCanChange, resData,
                    ysdkExtInfo, listener);
        }
    }

}
