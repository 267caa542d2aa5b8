/*
 * Sets up crash reporting when the BUGLY_SWITCH config allows it, and supplies the extra message
 * and data that BuglyCrashCallback attaches to each crash. init builds a reporting strategy
 * carrying the SDK version, the channel and a 5-second report delay. It registers the callback,
 * starts the reporter with the QQ app id and then registers a user listener. The extra data comes
 * from a listener set through setBuglyListener or, when none is set, from BuglyNativeListener's
 * static methods.
 */
package com.tencent.ysdk.module.bugly.impl;

import com.tencent.bugly.opengame.crashreport.CrashReport;
import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.config.ConfigReader;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.bugly.BuglyNativeListener;
import com.tencent.ysdk.module.bugly.BuglyProvider;
import com.tencent.ysdk.module.user.UserApi;

/**
 * Bugly模块
 */
public class BuglyModule extends BaseModule implements
        BuglyProvider {

    /**
     * Bugly开关
     */
    public static final String KEY_BUGLY_SWITCH = "BUGLY_SWITCH";

    /**
     * Read by the crash-time getters; null makes them fall back to BuglyNativeListener.
     */
    private BuglyListener listener = null;

    public BuglyModule() {
        this.moduleName = "bugly";
    }

    @Override
    public void init() {
        super.init();
        // With the default "true", reporting stays on unless the config turns it off; when it is
        // off, no crash callback is created, so the getters below are not reached through one.
        boolean isSwitch = ConfigReader.getBoolean(KEY_BUGLY_SWITCH, "true");
        if (!isSwitch) {
            Logger.error("", "bugly module is closed!");
            return;
        }
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(YsdkCore.getInstance().getAppContext());
        strategy.putOuterSdkVersion("YSDK", YsdkCore.getInstance().getSdkVersion());
        strategy.setAppChannel(YsdkCore.getInstance().getChannelId());
        // 5 * 1000 = 5000 milliseconds of report delay.
        strategy.setAppReportDelay(5 * 1000);
        strategy.setCrashHandleCallback(new BuglyCrashCallback(this));

        String buglyAppId = YsdkCore.getInstance().getQqAppId();
        boolean isDebugMode = false;
        CrashReport.initCrashReport(YsdkCore.getInstance().getAppContext(),
                buglyAppId, isDebugMode,
                strategy);
        // Registered last, and only once the reporter has started.
        UserApi.setUserInnerListener(new BuglyUserListener(this));
    }


    final String getCrashExtMessage() {
        Logger.debug("YSDK_DOCTOR", "OK-OnCrashExtMessageNotify");
        String extMsg = "";
        if (this.listener != null) {
            Logger.debug("", "mBuglyListener.OnCrashExtMessageNotify");
            extMsg = this.listener.OnCrashExtMessageNotify();
        } else {
            try {
                Logger.debug("", "BuglyNativeListener.OnCrashExtMessageNotify");
                extMsg = BuglyNativeListener.OnCrashExtMessageNotify();
            } catch (UnsatisfiedLinkError e) {
                Logger.error("YSDK_DOCTOR", "ERROR-BuglyListener not set");
            }
        }
        return extMsg;
    }

    final byte[] getCrashExtData() {
        Logger.debug("YSDK_DOCTOR", "OK-OnCrashExtDataNotify");
        byte[] extData;

        if (this.listener != null) {
            Logger.debug("", "mBuglyListener.OnCrashExtDataNotify");
            extData = this.listener.OnCrashExtDataNotify();
        } else {
            try {
                Logger.debug("", "BuglyNativeListener.OnCrashExtDataNotify");
                extData = BuglyNativeListener.OnCrashExtDataNotify();
            } catch (UnsatisfiedLinkError e) {
                // Returns an empty array rather than null when neither source is available.
                extData = "".getBytes();
                Logger.error("YSDK_DOCTOR", "ERROR-BuglyListener not set");
            }
        }
        return extData;
    }

    @Override
    public void setBuglyListener(BuglyListener buglyListener) {
        Logger.debug("YSDK_DOCTOR", "OK-setBuglyListener");
        this.listener = buglyListener;
    }
}
