package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class RecommendClickListener implements View.OnClickListener {

    final RecommendCardView.RecommendCardBuilder builder;

    RecommendClickListener(RecommendCardView.RecommendCardBuilder builder) {
        this.builder = builder;
    }
    @Override
    public void onClick(View v) {
        // Always opens firstItem's action. It is only attached to the first button, and only when
        // that action is non-null.
        AccountManager.getInstance().openActivity(builder.context, builder.firstItem.action, null);
    }
}
