/*
 * Implements the stat service on top of the Beacon UserAction API. init reads the app context, QQ
 * app id and channel from YsdkCore, and reads the STAT_RDM_SWITCH config flag. When the flag is
 * off, init stops before starting Beacon and before hooking login. When it is on, init sets up
 * Beacon and registers a login listener that sets Beacon's user id to each logged-in open id. The
 * tracking and login paths check the same flag and only log when it is off.
 */
package com.tencent.ysdk.module.stat.impl;

import android.content.Context;

import com.tencent.beacon.event.UserAction;
import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.config.ConfigReader;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.stat.StatService;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.Iterator;
import java.util.Map;

public class StatModule extends BaseModule implements StatService {
    private Context context = null;
    private String appKey = null;
    private String channelId = null;
    /**
     * Defaults to true and is overwritten only by init, so the switch takes effect once init has
     * run.
     */
    private boolean enabled = true;

    public StatModule() {
        this.moduleName = "stat";

    }

    @Override
    public void init() {
        super.init();
        this.context = YsdkCore.getInstance().getAppContext();
        this.appKey = YsdkCore.getInstance().getQqAppId();
        this.channelId = YsdkCore.getInstance().getChannelId();
        this.enabled = ConfigReader.getBoolean("STAT_RDM_SWITCH", "true");
        if (!this.enabled) {
            Logger.info("YSDK SModule", "stat module is closed!");
            return;
        }

        // The order matters: Beacon is initialized with the context before the app key and channel
        // are applied.
        UserAction.setLogAble(false, false);
        UserAction.initUserAction(this.context);
        try {
            // A failure to set the key is logged and ignored, so init still sets the channel and
            // registers the listener.
            UserAction.setAppKey(this.context, this.appKey);
        } catch (Exception e) {
            Logger.debug("YSDK SModule", "UserAction setAppKey error");
            e.printStackTrace();
        }
        UserAction.setChannelID(this.channelId);

        UserApi.setUserInnerListener(new LoginListener());
    }

    @Override
    public void trackEvent(String event, Map param, boolean isImmediate) {
        // A plain event is sent as a timed event with success true and -1 for both elapse and
        // duration.
        trackTimedEvent(event, true, -1L, -1L, param, isImmediate);
    }

    @Override
    public void trackTimedEvent(String event, boolean success, long useTime, long duration, Map param, boolean isImmediate) {
        if (this.enabled) {
            try {
                // The debug dump sits inside the try. A key or value that fails the String casts
                // is printed as an exception, and the event still reaches Beacon.
                if (YsdkCore.getInstance().isDebugMode()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("eventName:" + event);
                    builder.append(";elapse:" + useTime);
                    if (param != null) {
                        Iterator iterator = param.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            builder.append(";Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
                        }
                    }
                    Logger.debug("YSDK SModule", builder.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserAction.onUserAction(event, success, useTime, duration, param, isImmediate);
        } else {
            Logger.info("YSDK SModule", "beacon module is closed!");
        }
    }

    @Override
    public String getQimei() {
        String qimei = "";
        try {
            // Any exception from Beacon leaves the empty default as the result.
            qimei = UserAction.getQIMEI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return qimei;
    }

    /**
     * Added to UserApi's shared inner-listener list by init.
     */
    private class LoginListener implements UserInnerListener {
        private LoginListener() {
        }

        @Override
        public void onLogin(UserLoginRet ret) {
            // A null login result is ignored.
            if (ret == null) {
                return;
            }

            if (StatModule.this.enabled)
                UserAction.setUserID(ret.open_id);
            else
                Logger.info("YSDK SModule", "beacon module is closed!");
        }
    }
}
