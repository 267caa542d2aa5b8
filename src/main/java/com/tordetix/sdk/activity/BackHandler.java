package com.tordetix.sdk.activity;

import android.app.Activity;

import com.tordetix.sdk.account.AccountManager;

/**
 * 支付页面按返回键：回调支付取消并关闭页面
 */
final class BackHandler {

    private BackHandler() {
    }

    static void handleBack(Activity activity) {
        AccountManager.getInstance().resultCallback.callback(502, "支付取消");
        activity.finish();
    }
}
