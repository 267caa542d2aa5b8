package com.tordetix.sdk.account2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.tordetix.sdk.widget.AgreementView;
import com.tordetix.sdk.widget.ButtonDialog;

class AgreementCheckListener extends AgreementView{
	final ButtonDrawables owner;
	final ButtonDialog toggle;
	final Activity activity2;
	AgreementCheckListener(ButtonDrawables owner,Activity activity,ButtonDialog toggle,Activity activity2){
		super(activity);
		this.owner = owner;
		this.toggle = toggle;
		this.activity2 = activity2;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		toggle.setChecked(paramBoolean);
		if (paramBoolean) {
			paramCompoundButton.setBackgroundDrawable(owner.normalDrawable.getDrawable(activity2,
					"yhsdk_checkbox_checked.png"));
		} else {
			paramCompoundButton.setBackgroundDrawable(owner.normalDrawable.getDrawable(activity2,
					"yhsdk_checkbox_uncheck.png"));
		}
	}
	
}
