/*
 * Asks AccountManager to send a password-reset code for the stored account when one of two radio
 * buttons is tapped, choosing the channel by which button it was. A blocked page or an empty
 * account stops the request, the latter with a toast.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ToastManager;

class AccountClickListener implements View.OnClickListener {

	final Activity activity;
	final FindPasswordView page;
	final RadioButton phoneRadio;
	final String account;
	final String phone;
	final RadioButton emailRadio;
	final String email;

	AccountClickListener(FindPasswordView page, String account,
                         Activity activity, RadioButton phoneRadio, String phone,
                         RadioButton emailRadio, String email) {

		this.page = page;
		this.account = account;
		this.activity = activity;
		this.phoneRadio = phoneRadio;
		this.phone = phone;
		this.emailRadio = emailRadio;
		this.email = email;
	}

	@Override
	public void onClick(View view) {
		// Returns silently while the owning page reports clicks as blocked.
		if (page.isClickBlocked())
			return;
		if (TextUtils.isEmpty(account)) {
			ToastManager.getInstance().show(
					activity,
					page.resources.getString(activity,
							"findpwd_no_account"));
			return;
		}
		// Views are matched by identity, so any other view does nothing. The phone button passes 1
		// with the phone value, the email button passes 2 with the email value.
		if (view == phoneRadio) {
			try {
				AccountManager.getInstance().sendResetCode(activity, account, 1,
						phone);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == emailRadio) {
			try {
				AccountManager.getInstance().sendResetCode(activity, account, 2,
						email);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
