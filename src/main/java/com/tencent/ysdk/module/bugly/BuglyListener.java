package com.tencent.ysdk.module.bugly;

/**
 * 游戏设置的崩溃附加信息回调
 */
public interface BuglyListener {
    public String OnCrashExtMessageNotify();

    public byte[] OnCrashExtDataNotify();
}
