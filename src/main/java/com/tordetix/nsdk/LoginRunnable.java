/*
 * Runnable that starts the channel SDK's login flow on the held activity when it runs.
 */
package com.tordetix.nsdk;

import android.app.Activity;

class LoginRunnable implements Runnable
{
	final NSdk sdk;
	final Activity activity;

	LoginRunnable(NSdk sdk, Activity activity)
	{
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.sdk.channelSdk.login(this.activity);
	}

}
