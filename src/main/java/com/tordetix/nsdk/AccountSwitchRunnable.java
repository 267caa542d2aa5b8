/*
 * Runnable that asks the SDK's channel implementation to switch accounts for the held activity
 * when it runs.
 */
package com.tordetix.nsdk;

import android.app.Activity;

class AccountSwitchRunnable implements Runnable
{

	final NSdk sdk;

	final Activity activity;

	AccountSwitchRunnable(NSdk sdk, Activity activity)
	{
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.sdk.channelSdk.accountSwitch(this.activity);
	}
}
