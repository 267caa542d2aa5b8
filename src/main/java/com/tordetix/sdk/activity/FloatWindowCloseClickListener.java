/*
 * Finishes the float window activity when its close button is clicked, which closes the window.
 */
package com.tordetix.sdk.activity;

import android.view.View;

class FloatWindowCloseClickListener implements View.OnClickListener {
	final FloatWindowActivity activity;

	FloatWindowCloseClickListener(FloatWindowActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) { // close button clicked
		activity.finish();
	}
}
