package com.tordetix.sdk.widget;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class QuickRegisterClickListener implements View.OnClickListener {

    final RecommendCardView.RecommendCardBuilder builder;

    QuickRegisterClickListener(RecommendCardView.RecommendCardBuilder builder) {
        this.builder = builder;
    }
    @Override
    public void onClick(View v) {
        try {
            AccountManager.getInstance().createAccount((Activity) builder.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
