/*
 * Listens to the splash screen's animation, ignoring start and repeat, and calls startGameActivity
 * on the splash activity once the animation ends.
 */
package com.tordetix.nsdk;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener
{
	final NSdkSplashActivity splashActivity;

	SplashAnimationListener(NSdkSplashActivity splashActivity)
	{
		this.splashActivity = splashActivity;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{

	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.splashActivity.startGameActivity();
	}

}
