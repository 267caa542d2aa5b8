/*
 * Runnable that sets the SDK's loginPending flag back to false when it runs.
 */
package com.tordetix.nsdk;

class ResetLoadingFlagRunnable implements Runnable
{
	final NSdk sdk;

	ResetLoadingFlagRunnable(NSdk sdk)
	{
		this.sdk = sdk;
	}

	@Override
	public void run()
	{
		this.sdk.loginPending = false;
	}
}
