package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.account2.InputSwitchForm;
import com.tordetix.sdk.util.DebugHelper;

/**
 * Switches the form to the password field when the email button becomes checked, and keeps its
 * radio icon in step with its state.
 */
class EmailModeListener implements CompoundButton.OnCheckedChangeListener {
    final InputSwitchForm page;
    final EditText editPwd;
    final RadioButton rbEmail;
    final Activity activity;

    EmailModeListener(InputSwitchForm page, EditText editPwd, RadioButton rbEmail, Activity activity) {
        this.page = page;
        this.editPwd = editPwd;
        this.rbEmail = rbEmail;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean) {
            this.editPwd.setVisibility(View.VISIBLE);
            this.page.otherInput.setVisibility(View.GONE);
            this.rbEmail.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_checked.png", 1.2F), null, null, null);
            return;
        }
        // Unchecking only swaps the icon. Field visibility is left to the listener of whichever
        // button becomes checked next.
        this.rbEmail.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_uncheck.png", 1.2F), null, null, null);
    }
}
