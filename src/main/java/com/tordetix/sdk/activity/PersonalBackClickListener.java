/*
 * Moves the personal-center web view back one history entry when its back button is clicked.
 */
package com.tordetix.sdk.activity;

import android.view.View;

class PersonalBackClickListener implements View.OnClickListener {
	final FloatPersonalActivity activity;

	PersonalBackClickListener(FloatPersonalActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) { // back button clicked
		activity.webView.goBack();
	}
}
