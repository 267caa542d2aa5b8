package com.tordetix.sdk.item;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account.NetworkUtils;
import com.tordetix.sdk.util.DebugHelper;

class RetryClickListener implements View.OnClickListener {
    final OptionRowView.Builder builder;

    RetryClickListener(OptionRowView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        try {
            if (NetworkUtils.isNetworkAvailable((Activity) builder.context)) {
                AccountManager.getInstance().fetchConfig((Activity) builder.context);
            } else {
                ToastUtil toastUtil = ToastUtil.getInstance();
                Activity activity = (Activity) this.builder.context;
                DebugHelper.getInstance();
                toastUtil.show(activity, DebugHelper.getString((Activity) this.builder.context, "http_error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
