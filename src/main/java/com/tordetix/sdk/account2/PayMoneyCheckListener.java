/*
 * Swaps the background of a recharge-amount radio button between a checked image and an unchecked
 * image. Each image is loaded by file name through DebugHelper on every change of the checked
 * state.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tordetix.sdk.activity.PayPanel;
import com.tordetix.sdk.util.DebugHelper;

/**
 * 充值金额按钮选中状态变化时切换背景
 * 
 */
class PayMoneyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RadioButton checkButton;
    
    final Activity activity;
    
    final PayPanel owner;
    
    PayMoneyCheckListener(PayPanel owner, RadioButton checkButton,
            Activity activity) {
        this.owner = owner;
        this.checkButton = checkButton;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The image always goes on checkButton from the constructor, whichever view fired the
        // change.
        if (isChecked) {
            checkButton.setBackgroundDrawable(DebugHelper.getInstance()
                    .getDrawable(activity, "yhsdk_pay_money_checked.png"));
        } else {
            checkButton.setBackgroundDrawable(DebugHelper.getInstance()
                    .getDrawable(activity, "yhsdk_pay_money_uncheck.png"));
        }
    }
}
