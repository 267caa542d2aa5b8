/*
 * Handles a tap on the landscape "W" button. "W" selects payType 0. Otherwise "Y" or payDisabled
 * selects 3, and both cases show the same selected icon. With neither, a maintenance toast shows
 * and the choice stays.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;

class  WechatLandscapeListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
   WechatLandscapeListener(PayPage payPage,Activity aContext){
       this.payPage = payPage;
       activity = aContext;
   } 

    @Override
    public void onClick(View v) {
        // payDisabled is not checked here, so with it set and "W" unlisted the tap selects type 3.
        if (payPage.isPayTypeAvailable("W") ) {
            payPage.payType = 0;
            payPage.wechatSelectedIcon.setVisibility(View.VISIBLE);
            payPage.alipaySelectedIcon.setVisibility(View.INVISIBLE);
            payPage.unionpaySelectedIcon.setVisibility(View.INVISIBLE);
        } else if(payPage.isPayTypeAvailable("Y") || SdkConfig.payDisabled)
        {
            payPage.payType =3;
            payPage.wechatSelectedIcon.setVisibility(View.VISIBLE);
            payPage.alipaySelectedIcon.setVisibility(View.INVISIBLE);
            payPage.unionpaySelectedIcon.setVisibility(View.INVISIBLE);
        }
        else {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");

        }

    }
}
