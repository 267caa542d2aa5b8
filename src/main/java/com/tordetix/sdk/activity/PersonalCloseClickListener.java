/*
 * Finishes the personal-center activity when its close button is clicked, closing that screen.
 */
package com.tordetix.sdk.activity;

import android.view.View;

class PersonalCloseClickListener implements View.OnClickListener {
	final FloatPersonalActivity activity;

	PersonalCloseClickListener(FloatPersonalActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) { // close button clicked
		activity.finish();
	}
}
