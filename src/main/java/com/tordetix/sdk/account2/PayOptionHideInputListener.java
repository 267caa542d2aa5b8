/*
 * Pairs with PayOptionShowInputListener to switch between two inputs from a radio choice. Checking
 * this listener's button hides cardInput and shows owner.otherInput. In both states the button's
 * left icon swaps between checked and unchecked images named with owner.resourcePrefix. The
 * unchecked branch changes no visibility and leaves that to the sibling listener whose button
 * becomes checked.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.util.DebugHelper;

/**
 * 选中时隐藏卡号输入框并显示另一输入框
 * 
 */
class PayOptionHideInputListener implements CompoundButton.OnCheckedChangeListener {
    final EditText cardInput;
    
    final RadioButton radioButton;
    
    final Activity activity;
    
    final InputSwitchForm owner;
    
    PayOptionHideInputListener(InputSwitchForm owner, EditText cardInput,
            RadioButton radioButton, Activity activity) {
        this.owner = owner;
        this.cardInput = cardInput;
        this.radioButton = radioButton;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cardInput.setVisibility(View.GONE);
            owner.otherInput.setVisibility(View.VISIBLE);
            // The icon goes in the left slot only, since the other three slots get null, and
            // loadDrawable receives 1.2f along with the prefixed file name.
            radioButton
                    .setCompoundDrawablesWithIntrinsicBounds(
                            DebugHelper.getInstance().loadDrawable(
                                    activity,
                                    owner.resourcePrefix
                                            + "yhsdk_radio_checked.png", 1.2f),
                            null, null, null);
        } else {
            radioButton
                    .setCompoundDrawablesWithIntrinsicBounds(
                            DebugHelper.getInstance().loadDrawable(
                                    activity,
                                    owner.resourcePrefix
                                            + "yhsdk_radio_uncheck.png", 1.2f),
                            null, null, null);
        }
    }
}
