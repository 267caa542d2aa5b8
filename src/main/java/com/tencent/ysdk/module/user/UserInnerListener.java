package com.tencent.ysdk.module.user;

/*
 * YSDK内部模块(统计、Bugly)的登录监听
 */
public interface UserInnerListener
{
    public void onLogin(UserLoginRet ret);
}
