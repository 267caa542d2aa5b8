package com.tencent.ysdk.module.bugly;

/**
 * 游戏未设置 BuglyListener 时，附加信息由本地库(libYSDK)提供
 */
public class BuglyNativeListener {
    public static native String OnCrashExtMessageNotify();

    public static native byte[] OnCrashExtDataNotify();
}
