package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;

/**
 * 支付页面点击“充值卡支付”：打开充值卡支付页面
 */
class CardPayEntryListener implements View.OnClickListener {
    final PayPage payPage;
    final Activity activity;

    CardPayEntryListener(PayPage payPage, Activity aContext) {
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if (!payPage.isClickBlocked()) {
            AccountManager.getInstance().openActivity(activity, ActivityLayout.CARD_PAY_ACTIVITY, null);
        }
    }
}
