/*
 * Handles a tap on the landscape "U" button. When "U" is listed or payDisabled is set, it selects
 * payType 2 and shows only that icon. Otherwise a maintenance toast appears and the choice stays.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;

class UnionpayLandscapeListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;

    UnionpayLandscapeListener(PayPage payPage, Activity aContext){
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if (payPage.isPayTypeAvailable("U") || SdkConfig.payDisabled) {
            // Value 2 makes PayButtonListener set payMode 1 and call rechargeUnion.
            payPage.payType = 2;
            payPage.wechatSelectedIcon.setVisibility(View.INVISIBLE);
            payPage.alipaySelectedIcon.setVisibility(View.INVISIBLE);
            payPage.unionpaySelectedIcon.setVisibility(View.VISIBLE);
        }else
        {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
        }

    }
}
