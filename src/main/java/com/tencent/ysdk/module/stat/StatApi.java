/*
 * Lazily creates one shared StatApi and binds it to the module that ModuleManager has registered
 * under "stat", if that module implements StatService. Event, timed-event and QIMEI calls are then
 * forwarded to that service. When no such module was found, the tracking calls do nothing and
 * getQimei returns an empty string.
 */
package com.tencent.ysdk.module.stat;

import com.tencent.ysdk.libware.util.DeviceUtil;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

import java.util.Map;

public class StatApi {
    /*
     * 唯一实例
     */
    private static volatile StatApi instance = null;

    /*
     * service
     */
    private StatService service;

    private StatApi() {

    }

    /*
     * 获取唯一实例
     */
    public static StatApi getInstance() {
        if (instance == null) {
            synchronized (StatApi.class) {
                /*
                 * 二次检查锁定
                 */
                if (instance == null) {
                    // The service is looked up only here, once. If the "stat" module is registered
                    // after the first getInstance call, service stays null and every tracking call
                    // is silently dropped.
                    StatApi i = new StatApi();
                    ModuleManager mgr = ModuleManager.getInstance();
                    if (mgr != null) {
                        BaseModule module = mgr.getModule("stat");
                        if (module != null && module instanceof StatService) {
                            i.service = (StatService) module;
                        }
                    }
                    // Assigned last, after the service field is set, so no thread sees an instance
                    // without its service.
                    instance = i;
                }
            }
        }

        return instance;
    }

    /**
     * 获取设备id
     *
     **/
    public static String getDeviceId() {
        // Any exception from DeviceUtil is printed and swallowed, and the empty default is
        // returned.
        String deviceId = "";
        try {
            deviceId = DeviceUtil.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public void trackEvent(String event, Map properties, boolean realtime) {
        if (service != null) {
            service.trackEvent(event, properties, realtime);
        }
    }

    public void trackTimedEvent(String event, boolean success, long elapse,
                                long duration, Map properties, boolean realtime) {
        if (service != null) {
            service.trackTimedEvent(event, success, elapse, duration, properties, realtime);
        }
    }

    public String getQimei() {
        String qimei = "";
        if (service != null) {
            qimei = service.getQimei();
        }
        // Whatever StringUtil.isEmpty treats as empty is normalized to "" before returning.
        if (StringUtil.isEmpty(qimei)) {
            return "";
        }
        return qimei;
    }

}
