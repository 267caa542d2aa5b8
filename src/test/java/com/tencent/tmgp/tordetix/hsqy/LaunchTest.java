package com.tencent.tmgp.tordetix.hsqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirotor.huancheng.MainActivity;
import com.tordetix.nsdk.NSdkApplication;
import com.tordetix.nsdk.NSdkSplashActivity;
import com.tordetix.nsdk.tool.ActivityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launcherOpensTheLoadingScreen() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof NSdkApplication);
		Activity activity = AppHost.launch();
		assertTrue(activity instanceof MainActivity);
		assertNotNull(activity.findViewById(R.id.checkupdatImageView));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar_updatecheck).getVisibility());
		AppHost.settle(8000);
		System.out.print(AppHost.screen(activity));

		// the splash shows its art (a placeholder shape)
		Activity splash = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(content.getChildAt(0).getBackground());
	}

	@Test
	public void theEntryActivityIsClaimedAgainAfterItsFirstInstanceIsDestroyed() {
		ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
		assertTrue(ActivityHelper.claimActivity(first.get()));
		Activity duplicate = Robolectric.buildActivity(Activity.class).setup().get();
		assertFalse(ActivityHelper.claimActivity(duplicate));
		assertTrue(duplicate.isFinishing());

		// the first is destroyed (the user left, or the screen turned): the next instance is the entry activity
		first.pause().stop().destroy();
		Activity next = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(ActivityHelper.claimActivity(next));
		assertFalse(next.isFinishing());
	}
}
