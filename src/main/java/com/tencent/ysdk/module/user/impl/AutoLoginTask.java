/*
 * Periodic task named "YSDKAutoLogin" that calls UserApi's autoLogin. It runs first after a delay
 * of 5 and then every 30, in the units BaseTask uses. UserModule cancels it by that name.
 */
package com.tencent.ysdk.module.user.impl;

import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.user.UserApi;

public class AutoLoginTask extends com.tencent.ysdk.libware.task.BaseTask {
    public AutoLoginTask() {
        super("YSDKAutoLogin");
    }

    @Override
    public int getInterval() {
        return 30;
    }

    @Override
    protected int getDelay() {
        return 5;
    }

    @Override
    public void execute() {
        Logger.debug(UserModule.LOG_TAG, "auto login！");
        UserApi.getInstance().autoLogin();
    }
}
