package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final AccountSwitchRunnable page;
	final Activity activity;
	CloseActivityListener(AccountSwitchRunnable page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
