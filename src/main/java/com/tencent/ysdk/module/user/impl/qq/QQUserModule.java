package com.tencent.ysdk.module.user.impl.qq;

import android.content.Intent;

import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserPlatform;

/**
 * QQ用户相关业务：本包未集成QQ SDK，登录与查询都回答 QQ 不可用(User_QQ_NotInstall)
 */
public class QQUserModule extends BaseModule implements UserPlatform {
    public static final String LOG_TAG = "YSDK_USER_QQ";
    private static final String NO_QQ = "QQ login is not available in this build";

    private UserListener userListener;

    public QQUserModule() {
        moduleName = "user_qq";
    }

    public static QQUserModule getInstance() {
        return (QQUserModule) ModuleManager.getInstance().getModule("user_qq");
    }

    private UserLoginRet unavailable() {
        return new UserLoginRet(1, eFlag.User_QQ_NotInstall, NO_QQ, ePlatform.QQ.val());
    }

    private void notifyLogin() {
        Logger.debug(LOG_TAG, NO_QQ);
        if (userListener != null) {
            userListener.OnLoginNotify(unavailable());
        }
    }

    @Override
    public void setUserListener(UserListener userListener) {
        this.userListener = userListener;
    }

    @Override
    public void tryLaunchLogin(boolean isAutoLogin) {
        notifyLogin();
    }

    @Override
    public void login() {
        notifyLogin();
    }

    @Override
    public WakeupRet parseWakeupIntent(Intent intent) {
        // 没有QQ的拉起
        return null;
    }

    @Override
    public void logout() {
        // 没有QQ登录态需要清除
        Logger.debug(LOG_TAG, "logout: no QQ login record");
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 没有QQ授权页的返回
        Logger.debug(LOG_TAG, "handleActivityResult: no QQ login in progress");
    }

    @Override
    public void loginWithLaunchRecord() {
        // 没有QQ的拉起登录记录
        Logger.debug(LOG_TAG, "loginWithLaunchRecord: no QQ launch record");
    }

    @Override
    public UserLoginRet getLocalLoginRet() {
        return unavailable();
    }

    @Override
    public UserLoginRet getLaunchLoginRet() {
        return null;
    }

    @Override
    public void queryUserInfo() {
        UserRelationRet ret = new UserRelationRet();
        ret.ret = 1;
        ret.flag = eFlag.User_QQ_NotInstall;
        ret.msg = NO_QQ;
        if (userListener != null) {
            userListener.OnRelationNotify(ret);
        }
    }
}
