package com.tencent.ysdk.module.user;

/*
 * 游戏未设置 UserListener 时，回调由本地库(libYSDK)接收
 */
public class UserNativeListener
{
    public static native void OnLoginNotify(UserLoginRet ret);

    public static native void OnRelationNotify(UserRelationRet relationRet);

    public static native void OnWakeupNotify(WakeupRet ret);
}
