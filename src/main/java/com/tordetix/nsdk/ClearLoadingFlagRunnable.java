/*
 * Runnable that clears the SDK's loginPending flag when it runs.
 */
package com.tordetix.nsdk;

class ClearLoadingFlagRunnable implements Runnable
{
	final NSdk sdk;

	ClearLoadingFlagRunnable(NSdk sdk)
	{
		this.sdk = sdk;
	}

	@Override
	public void run()
	{
		this.sdk.loginPending = false;
	}

}
