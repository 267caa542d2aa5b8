package com.tordetix.sdk.account2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ToastManager;

class AccountClickListener implements View.OnClickListener {

	final Activity activity;
	final FindPasswordView manager;
	final RadioButton local106;
	final String account;
	final String m106;
	final RadioButton mMMRadio;
	final String mMMP;

	AccountClickListener(FindPasswordView accountManager, String account,
                         Activity activity, RadioButton local106, String m106,
                         RadioButton mMMRadio, String mMMP) {

		this.manager = accountManager;
		this.account = account;
		this.activity = activity;
		this.local106 = local106;
		this.m106 = m106;
		this.mMMRadio = mMMRadio;
		this.mMMP = mMMP;
	}

	@Override
	public void onClick(View view) {
		if (manager.isClickBlocked())
			return;
		if (TextUtils.isEmpty(account)) {
			ToastManager.getInstance().show(
					activity,
					manager.resources.getString(activity,
							"findpwd_no_account"));
			return;
		}
		if (view == local106) {
			try {
				AccountManager.getInstance().createOrder(activity, account, 1,
						m106);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (view == mMMRadio) {
			try {
				AccountManager.getInstance().createOrder(activity, account, 2,
						mMMP);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
