/*
 * Runnable that hands the held payment info and activity to the channel SDK's pay method when it
 * runs.
 */
package com.tordetix.nsdk;

import android.app.Activity;

import com.tordetix.nsdk.bean.NSPayInfo;

class PayRunnable implements Runnable
{
	final NSdk sdk;
	final Activity activity;
	final NSPayInfo payInfo;

	PayRunnable(NSdk sdk, Activity activity, NSPayInfo payInfo)
	{
		this.sdk = sdk;
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run()
	{
		this.sdk.channelSdk.pay(this.activity, this.payInfo);
	}

}
