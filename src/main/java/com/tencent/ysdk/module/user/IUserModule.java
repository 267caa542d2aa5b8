/*
 * Contract that the module registered as "user" must implement for UserApi to bind it; UserApi
 * forwards each of its calls to the matching method here. It covers normal, automatic and switched
 * login, logout, the launch and login platforms, the last login record and the registration
 * channel. It also covers intent and activity-result handling, pause and resume hooks, user
 * queries and the user listener.
 */
package com.tencent.ysdk.module.user;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;

public abstract interface IUserModule
{

    /*
     * 自动登录
     */
    public abstract void autoLogin();

    /*
     * 获取拉起的平台
     */
    public abstract ePlatform getLaunchPlatform();

    /*
     * 获取当前登录的平台
     */
    public abstract ePlatform getLoginPlatform();

    /*
     * 获取上一次登录成功的记录
     */
    public abstract UserLoginRet getLoginRecord();

    /*
     * 获取注册渠道信息
     */
    public abstract String getRegChannelId();

    /*
     * 处理拉起消息
     */
    public abstract void handleIntent(Intent intent);

    /*
     * 召起登录
     */
    public abstract void login(ePlatform platform);

    /*
     * 退出登录
     */
    public abstract void logout();

    /*
     * 结果处理
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /*
     * 生命周期 onPause
     */
    public abstract void onPause(Activity activity);

    /*
     * 生命周期 onResume
     */
    public abstract void onResume(Activity activity);

    /*
     * 查询当前用户信息
     */
    public abstract void queryUserInfo(ePlatform platform);

    /*
     * 设置用户回调接口
     */
    public abstract void setUserListener(UserListener userListener);

    /*
     * 切换用户
     */
    public abstract boolean switchUser(boolean allowChange);

}
