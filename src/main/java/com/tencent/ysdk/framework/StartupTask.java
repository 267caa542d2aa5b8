package com.tencent.ysdk.framework;

import android.os.Handler;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.stat.StatApi;

import java.util.HashMap;

/**
 * 启动任务：在后台收集游戏与平台(微信/QQ)的版本信息，
 * 待主线程完成模块加载后上报启动事件
 */
public class StartupTask extends Thread {
    public static final String EVENT_STARTUP = "YSDK_Startup";

    public StartupTask() {
        super("YSDKStartup");
    }

    @Override
    public void run() {
        YsdkCore core = YsdkCore.getInstance();
        ChannelManager channel = ChannelManager.getInstance();
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("channel", channel.getChannelId());
        params.put("versionName", channel.getVersionName());
        params.put("versionCode", String.valueOf(channel.getVersionCode()));
        params.put("wxVersion", core.getPlatformVersion(ePlatform.WX));
        params.put("qqVersion", core.getPlatformVersion(ePlatform.QQ));
        params.put("sdkVersion", core.getSdkVersion());
        Logger.debug("StartupTask", "startup: " + params);

        // 模块在主线程的 onCreate 中加载，上报放到主线程排队，确保在加载之后
        new Handler(core.getLooper(0)).post(new Runnable() {
            @Override
            public void run() {
                StatApi.getInstance().trackEvent(EVENT_STARTUP, params, false);
            }
        });
    }
}
