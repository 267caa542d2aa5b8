package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.util.ResourceHelper;

class UnionpayPortraitListener implements  View.OnClickListener{
   final PayPage payPage;
   final Activity activity;
    UnionpayPortraitListener(PayPage payPage,Activity aContext){
        this.payPage = payPage;
        activity = aContext;
    }

    @Override
    public void onClick(View v) {
        if (payPage.isPayTypeAvailable("U") || SdkConfig.payDisabled) {
            payPage.payType = 2;
            payPage.wechatRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
            payPage.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_off"));
            payPage.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity,"yysdk_btn_checkbox_on"));
        }else
        {
            ToastManager.getInstance().show(activity, "正在维护，请选择其他支付方式！");
        }
    }
}
