/*
 * Handles a tap on the portrait "A" row. When "A" is listed in SdkConfig.payTypes or payDisabled
 * is set, the tap selects payType 1 and repaints the three radios. Otherwise a maintenance toast
 * appears and the previous choice is kept.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.util.ResourceHelper;

class AlipayPortraitListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
    AlipayPortraitListener(PayPage payPage,Activity aContext){
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if (payPage.isPayTypeAvailable("A") || SdkConfig.payDisabled) {
            // Value 1 routes the pay button to rechargeAlipay. The choice is shown by swapping
            // checkbox drawables, with exactly one radio set on.
            payPage.payType = 1;
            payPage.wechatRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
            payPage.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_on"));
            payPage.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
        }else
        {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
        }
    }
}
