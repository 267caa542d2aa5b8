/*
 * Handles a tap on the landscape "A" button. When "A" is listed in SdkConfig.payTypes or
 * payDisabled is set, the tap makes it the chosen method and shows only its selected icon.
 * Otherwise a maintenance toast appears and the current choice stays.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;

class AlipayLandscapeListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
    AlipayLandscapeListener(PayPage payPage,Activity aContext){
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if (payPage.isPayTypeAvailable("A") || SdkConfig.payDisabled) {
            // Value 1 makes PayButtonListener call rechargeAlipay.
            payPage.payType = 1;
            payPage.wechatSelectedIcon.setVisibility(View.INVISIBLE);
            payPage.alipaySelectedIcon.setVisibility(View.VISIBLE);
            payPage.unionpaySelectedIcon.setVisibility(View.INVISIBLE);
        }else
        {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
        }

    }
}
