package com.tencent.ysdk.module.bugly.impl;

import com.tencent.bugly.opengame.crashreport.CrashReport;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.user.UserInnerListener;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * 登录后把用户 open_id 设为 Bugly 的用户ID
 */
class BuglyUserListener implements UserInnerListener {
    final BuglyModule module;

    BuglyUserListener(BuglyModule buglyModule) {
        this.module = buglyModule;
    }

    @Override
    public void onLogin(UserLoginRet ret) {
        if (ret == null) {
            return;
        }
        Logger.debug("YSDK BuglyModule", "setUserId:" + ret.open_id);
        CrashReport.setUserId(ret.open_id);
    }
}
