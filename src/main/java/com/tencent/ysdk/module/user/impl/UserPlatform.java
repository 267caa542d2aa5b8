/*
 * Contract for one login platform. Results go to the listener it is given. Login can be started
 * interactively, from stored tickets (optionally as an auto-login), or from the record of a wakeup
 * intent, and both the stored and the wakeup login records can be read.
 */
package com.tencent.ysdk.module.user.impl;

import android.content.Intent;

import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

public interface UserPlatform {
    public void setUserListener(UserListener userListener);

    public void tryLaunchLogin(boolean isAutoLogin);

    public void login();

    public WakeupRet parseWakeupIntent(Intent intent);

    public void logout();

    public void handleActivityResult(int requestCode, int resultCode, Intent data);

    public void loginWithLaunchRecord();

    public UserLoginRet getLocalLoginRet();

    public UserLoginRet getLaunchLoginRet();

    public void queryUserInfo();
}
