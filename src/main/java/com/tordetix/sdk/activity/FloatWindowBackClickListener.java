/*
 * Moves the float window's web view back one history entry when its back button is clicked.
 */
package com.tordetix.sdk.activity;

import android.view.View;

class FloatWindowBackClickListener implements View.OnClickListener {
	final FloatWindowActivity activity;

	FloatWindowBackClickListener(FloatWindowActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) { // back button clicked
		activity.webView.goBack();
	}
}
