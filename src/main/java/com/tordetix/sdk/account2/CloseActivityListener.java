/*
 * Click handler that finishes the activity passed in at construction, closing the
 * password-recovery finish screen.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

class CloseActivityListener implements View.OnClickListener {
	final FindPwdFinishView page;
	final Activity activity;
	CloseActivityListener(FindPwdFinishView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
