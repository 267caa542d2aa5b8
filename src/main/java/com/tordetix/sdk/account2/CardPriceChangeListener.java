/*
 * Makes two radio groups of recharge cards act as one choice and shows the chosen card's price.
 * When a button is checked in one group while the other group also has a selection, the other
 * group is cleared. The checked button's content description is then formatted into the
 * "pay_card_price" string and set on priceView.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordetix.sdk.activity.PayPanel;

/**
 * 更改充值卡金额监听
 * 
 */
class CardPriceChangeListener implements RadioGroup.OnCheckedChangeListener {
    final RadioGroup firstGroup;
    
    final RadioGroup secondGroup;
    
    final TextView priceView;
    
    final Activity activity;
    
    final PayPanel owner;
    
    CardPriceChangeListener(PayPanel owner, RadioGroup firstGroup,
            RadioGroup secondGroup, TextView priceView, Activity activity) {
        
        this.owner = owner;
        
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.priceView = priceView;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the group that owns checkedId finds the button, so at most one of these lookups is
        // non-null.
        RadioButton firstRb = (RadioButton) firstGroup.findViewById(checkedId);
        RadioButton secondRb = (RadioButton) secondGroup
                .findViewById(checkedId);
        // 如果当前group是第一个充值卡类型
        if (group == firstGroup) {
            if (secondGroup.getCheckedRadioButtonId() != -1) {
                if (null != firstRb && firstRb.isChecked()) {
                    // If this listener is also set on the other group, clearing it fires a nested
                    // call with checkedId -1. findViewById finds no view for -1, so that call
                    // changes nothing.
                    secondGroup.clearCheck();
                }
            }
        } else {
            if (secondGroup == group) {
                if (firstGroup.getCheckedRadioButtonId() != -1) {
                    if (null != secondRb && secondRb.isChecked()) {
                        firstGroup.clearCheck();
                    }
                }
            }
        }
        
        // Example: checking a button described "100" in the first group sets priceView to the
        // "pay_card_price" text with 100 filled in.
        if (null != firstRb && firstRb.isChecked()) {
            priceView
                    .setText(String.format(
                            owner.debugHelper.getString(activity,
                                    "pay_card_price"),
                            firstRb.getContentDescription()));
        }
        if (null != secondRb && secondRb.isChecked()) {
            priceView
                    .setText(String.format(
                            owner.debugHelper.getString(activity,
                                    "pay_card_price"),
                            secondRb.getContentDescription()));
        }
    }
}
