package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.tordetix.sdk.account2.PayView2;
import com.tordetix.sdk.util.DebugHelper;

class PhoneModeListener implements CompoundButton.OnCheckedChangeListener {
    final PayView2 page;
    final EditText editPwd;
    final RadioButton rbPhone;
    final Activity activity;

    PhoneModeListener(PayView2 paramAccountFormPage, EditText paramEditText, RadioButton paramRadioButton, Activity paramActivity) {
        this.page = paramAccountFormPage;
        this.editPwd = paramEditText;
        this.rbPhone = paramRadioButton;
        this.activity = paramActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
        if (paramBoolean) {
            this.editPwd.setVisibility(8);
            this.page.otherInput.setVisibility(0);
            this.rbPhone.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_checked.png", 1.2F), null, null, null);
            return;
        }
        this.rbPhone.setCompoundDrawablesWithIntrinsicBounds(DebugHelper.getInstance().loadDrawable(this.activity, this.page.resourcePrefix + "yhsdk_radio_uncheck.png", 1.2F), null, null, null);
    }
}
