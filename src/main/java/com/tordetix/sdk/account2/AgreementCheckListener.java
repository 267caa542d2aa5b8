/*
 * Reacts to the agreement checkbox on the registration view. Checking it enables the given button
 * dialog and unchecking disables it. The checkbox background swaps between checked and unchecked
 * images.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.widget.CompoundButton;

import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.AgreementView;
import com.tordetix.sdk.widget.ButtonDialog;

class AgreementCheckListener extends AgreementView{
	final AccountRegisterView owner;
	final ButtonDialog toggle;
	final Activity activity2;
	AgreementCheckListener(AccountRegisterView owner,Activity activity,ButtonDialog toggle,Activity activity2){
		super(activity);
		this.owner = owner;
		this.toggle = toggle;
		this.activity2 = activity2;
		
	}
	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		// 父类构造时已回调一次，此时按钮尚未传入
		if (toggle != null) {
			toggle.setEnabled(paramBoolean);
		}
		// The toggle guard above does not cover the image swap, so the swap also runs during the
		// parent's first callback. Each state loads its image by file name through the helper.
		if (paramBoolean) {
			paramCompoundButton.setBackgroundDrawable(DebugHelper.getInstance().getDrawable(paramCompoundButton.getContext(),
					"yhsdk_checkbox_checked.png"));
		} else {
			paramCompoundButton.setBackgroundDrawable(DebugHelper.getInstance().getDrawable(paramCompoundButton.getContext(),
					"yhsdk_checkbox_uncheck.png"));
		}
	}
	
}
