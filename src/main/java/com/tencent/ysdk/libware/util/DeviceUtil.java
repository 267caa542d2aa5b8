package com.tencent.ysdk.libware.util;

import android.content.Context;
import android.provider.Settings;

import com.tencent.ysdk.framework.YsdkCore;

public class DeviceUtil {
    /**
     * 设备ID(ANDROID_ID)，YSDK未启动时为空
     */
    public static String getDeviceId() {
        Context ctx = YsdkCore.getInstance().getAppContext();
        if (ctx == null) {
            return "";
        }
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
