/*
 * Mirrors PayOptionHideInputListener. Checking this listener's button shows cardInput and hides
 * owner.otherInput, and the button's left icon swaps between checked and unchecked images named
 * with owner.resourcePrefix. When the button is unchecked, only the icon changes; visibility is
 * left to the sibling listener whose button becomes checked.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.util.DebugHelper;

/**
 * 选中时显示卡号输入框并隐藏另一输入框
 * 
 */
class PayOptionShowInputListener implements CompoundButton.OnCheckedChangeListener {
    final EditText cardInput;
    
    final RadioButton radioButton;
    
    final Activity activity;
    
    final InputSwitchForm owner;
    
    PayOptionShowInputListener(InputSwitchForm owner, EditText cardInput,
            RadioButton radioButton, Activity activity) {
        this.owner = owner;
        this.cardInput = cardInput;
        this.radioButton = radioButton;
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cardInput.setVisibility(View.VISIBLE);
            owner.otherInput.setVisibility(View.GONE);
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
