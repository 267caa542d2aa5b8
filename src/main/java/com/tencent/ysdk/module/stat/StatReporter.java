/*
 * Builds report maps for play duration and for operation results. Each map gets the logged-in
 * user's app id, open id and platform plus the session id, and is sent as a timed event through
 * StatApi. Exceptions while gathering these fields are printed and swallowed, so the event is
 * still sent with whatever fields were filled before the failure.
 */
package com.tencent.ysdk.module.stat;

import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Map;

public class StatReporter {

    /**
     * Start of the current timing span, in epoch milliseconds. Zero means no start was recorded.
     * It is not cleared after a report, so later reports measure from the same start.
     */
    private static long lastGameTimeMillis = 0;

    /*
     * 上报游戏时长数据
     *
     * 传入1或2时重置计时起点，其余值时上报距上次起点的秒数
     */
    public static void reportGameTime(int lifecycleEvent) {
        long localTime = System.currentTimeMillis();
        long gameTime = 0;

        // Events 1 and 2 only restart the clock and leave gameTime at 0, so nothing is sent. Any
        // other value gives whole seconds since the start: a start of 10,000 ms and a time now of
        // 15,500 ms gives 5,500 / 1000 = 5.
        switch (lifecycleEvent) {
            case 1:
            case 2:
                lastGameTimeMillis = localTime;
                break;
            default:
                gameTime = lastGameTimeMillis > 0 ? (localTime - lastGameTimeMillis) / 1000 : 0;
                break;
        }

        /*
         * 时长不足1秒则抛弃数据
         */
        if (gameTime < 1) {
            Logger.debug("YSDK", "Bad duration, throw away");
            return;
        }

        Map gameTimeMap = new HashMap();
        try {
            UserLoginRet ret = UserApi.getInstance().getLoginRecord();
            if (ret != null) {
                String openId = ret.open_id;
                // The app id follows the login platform: the WX app id for WX, the QQ app id for
                // QQ, otherwise an empty string.
                String appId = ret.platform == ePlatform.WX.val() ? YsdkCore.getInstance().getWxAppId() : ret.platform == ePlatform.QQ.val() ? YsdkCore.getInstance().getQqAppId() : "";
                gameTimeMap.put("appid", appId);
                gameTimeMap.put("open_id", "" + openId);
                gameTimeMap.put("paltform", "" + ret.platform);
            }
            String qimei = YsdkCore.getInstance().getSessionId();
            gameTimeMap.put("regChannel", UserApi.getInstance().getRegChannelId());
            gameTimeMap.put("qimei", qimei);
            gameTimeMap.put("gameTime", String.valueOf(gameTime));
            gameTimeMap.put("localTime", String.valueOf(localTime));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Elapse 0 and duration -1 are passed; the measured seconds travel only inside the map as
        // gameTime.
        StatApi.getInstance().trackTimedEvent("YSDK_Game_GameTime", true, 0, -1, gameTimeMap, true);
    }

    public static void reportResult(String eventName, int ret,
                                    String msg, Map param, long startTime,
                                    boolean isImmediate) {
        boolean success;
        // Only a return code of 0 counts as success.
        if (ret == 0) {
            success = true;
        } else {
            success = false;
        }

        long useTime;
        // A startTime of zero or less means unknown and is reported as -1; otherwise the result is
        // the milliseconds elapsed until now.
        if (startTime > 0) {
            useTime = System.currentTimeMillis() - startTime;
        } else {
            useTime = -1;
        }

        // A map passed by the caller is filled in place, so it gains the user and session keys and
        // any same-named entries are overwritten.
        Map report = param != null ? param : new HashMap();
        try {
            UserLoginRet userLoginRet = UserApi.getInstance().getLoginRecord();

            if (userLoginRet != null) {
                String openId = userLoginRet.open_id;
                String appId = userLoginRet.platform == ePlatform.WX.val() ? YsdkCore.getInstance().getWxAppId() : userLoginRet.platform == ePlatform.QQ.val() ? YsdkCore.getInstance().getQqAppId() : "";
                report.put("appid", appId);
                report.put("open_id", "" + openId);
                report.put("paltform", "" + userLoginRet.platform);
            }

            String bossId = YsdkCore.getInstance().getSessionId();
            report.put("qimei", bossId);
            // The return code is also sent as text inside the map, next to the success flag
            // derived from it.
            report.put("param_FailCode", "" + ret);
            report.put("detail_msg", msg);
            report.put("sdk_version", YsdkCore.getInstance().getSdkVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatApi.getInstance().trackTimedEvent(eventName, success, useTime, -1, report, isImmediate);
    }
}
