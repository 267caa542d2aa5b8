/*
 * Runnable that initialises the channel SDK with the held activity and the configMap left after
 * ChannelConfig's parsing.
 */
package com.tordetix.nsdk;

import android.app.Activity;

class InitRunnable implements Runnable
{
	final NSdk sdk;
	final Activity activity;
	
	InitRunnable(NSdk sdk, Activity activity)
	{
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.sdk.channelSdk.init(this.activity, this.sdk.channelConfig.configMap);
	}
}
