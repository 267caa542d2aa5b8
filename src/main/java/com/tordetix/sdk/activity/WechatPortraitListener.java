/*
 * Handles a tap on the portrait "W" row. It selects payType 0 when "W" is listed, or 3 when "Y" is
 * listed or payDisabled is set, and turns on the same radio in both cases. With neither, a
 * maintenance toast appears and the previous choice stays.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.util.ResourceHelper;

class  WechatPortraitListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
    WechatPortraitListener(PayPage payPage, Activity aContext){
       this.payPage = payPage;
       activity = aContext;
   } 

    @Override
    public void onClick(View v) {
        // For example, if payTypes holds only "Y" and "A", this test fails and the tap selects 3.
        // The pay button then calls rechargeWeChat instead of doing the client check used for 0.
        if (payPage.isPayTypeAvailable("W") ) {
            payPage.payType = 0;
            payPage.wechatRadio.setBackgroundResource( ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_on"));
            payPage.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
            payPage.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
        } else if(payPage.isPayTypeAvailable("Y") || SdkConfig.payDisabled)
        {
            // This branch sets the same radios as the one above, so the screen looks the same
            // whether 0 or 3 was chosen.
            payPage.payType = 3;
            payPage.wechatRadio.setBackgroundResource( ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_on"));
            payPage.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
            payPage.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
        }
        else {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");

        }
    }
}
