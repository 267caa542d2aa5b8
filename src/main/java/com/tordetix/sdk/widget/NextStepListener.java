package com.tordetix.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.activity.ActivityLayout;

/**
 * 订单确认框点击“下一步”：进入支付页面
 */
class NextStepListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final Context context;
    final OrderInfo orderInfo;
    final YhCallbackListener<String> listener;

    NextStepListener(DialogHelper dialogHelper, Context context, OrderInfo orderInfo, YhCallbackListener<String> listener) {
        this.helper = dialogHelper;
        this.context = context;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SdkConfig.orderInfo = this.orderInfo;
        AccountManager.getInstance().resultCallback = this.listener;
        Intent intent = new Intent(this.context, YhSDKActivity.class);
        intent.putExtra("layoutId", ActivityLayout.PAY_ACTIVITY.toString());
        this.context.startActivity(intent);
        dialog.dismiss();
    }
}
