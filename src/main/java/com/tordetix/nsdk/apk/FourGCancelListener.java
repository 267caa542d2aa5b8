/*
 * Negative button of the 4G confirmation dialog. Declining ends the app's own process immediately
 * through killProcess.
 */
package com.tordetix.nsdk.apk;

import android.content.DialogInterface;

class FourGCancelListener implements DialogInterface.OnClickListener {
	final DialogHelper helper;
	
	FourGCancelListener(DialogHelper helper) {
		this.helper = helper;
	}

	public void onClick(DialogInterface dialog, int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
