/*
 * Swaps a radio button's background between checked and unchecked images, loaded through the
 * DebugHelper singleton, each time its checked state changes. The stored button is restyled rather
 * than the compoundButton argument.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tordetix.sdk.util.DebugHelper;

class CheckedBackgroundListener implements CompoundButton.OnCheckedChangeListener {

    final PayPanel host;
    final RadioButton button;
    final Activity activity;

    CheckedBackgroundListener(final PayPanel host, final RadioButton button, final Activity activity) {
        this.host = host;
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The new state picks the image every time, so losing the check, for example when a group
        // moves the selection, restores the plain background.
        if (isChecked) {
            this.button.setBackgroundDrawable(DebugHelper.getInstance().getDrawable(this.activity, "yhsdk_pay_money_checked.png"));
        } else {
            this.button.setBackgroundDrawable(DebugHelper.getInstance().getDrawable(this.activity, "yhsdk_pay_money_uncheck.png"));
        }
    }
}
