/*
 * Runnable that passes an exit request for the held activity to the SDK's channel implementation.
 */
package com.tordetix.nsdk;

import android.app.Activity;

class ExitRunnable implements Runnable
{
	final NSdk sdk;
	final Activity activity;

	ExitRunnable(NSdk sdk, Activity activity)
	{
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.sdk.channelSdk.exit(this.activity);
	}

}
