package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.account2.InputSwitchForm;
import com.tordetix.sdk.util.DebugHelper;

/**
 * The phone-mode counterpart of EmailModeListener: it hides the password field and shows
 * page.otherInput.
 */
class PhoneModeListener implements CompoundButton.OnCheckedChangeListener {
    final InputSwitchForm page;
    final EditText editPwd;
    final RadioButton rbPhone;
    final Activity activity;

    PhoneModeListener(InputSwitchForm page, EditText editPwd, RadioButton rbPhone, Activity activity) {
        this.page = page;
        this.editPwd = editPwd;
        this.rbPhone = rbPhone;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean) {
            this.editPwd.setVisibility(View.GONE);
            this.page.otherInput.setVisibility(View.VISIBLE);
            this.rbPhone.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_checked.png", 1.2F), null, null, null);
            return;
        }
        // Unchecking only swaps the icon. Field visibility is left to the listener of whichever
        // button becomes checked next.
        this.rbPhone.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_uncheck.png", 1.2F), null, null, null);
    }
}
