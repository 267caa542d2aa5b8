package com.tordetix.sdk.account2;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tordetix.sdk.resource.StringResolver;

/**
 * 充值金额按钮选中状态变化时切换背景
 * 
 */
class PayMoneyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RadioButton checkButton;
    
    final Activity activity;
    
    final PayController2 owner;
    
    PayMoneyCheckListener(PayController2 owner, RadioButton checkButton,
            Activity activity) {
        this.owner = owner;
        this.checkButton = checkButton;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkButton.setBackgroundDrawable(StringResolver.getInstance()
                    .loadDrawable(activity, "yhsdk_pay_money_checked.png"));
        } else {
            checkButton.setBackgroundDrawable(StringResolver.getInstance()
                    .loadDrawable(activity, "yhsdk_pay_money_uncheck.png"));
        }
    }
}
