package com.tencent.tmgp.tordetix.hsqy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirotor.huancheng.MainActivity;
import com.tordetix.nsdk.NSdkApplication;
import com.tordetix.nsdk.NSdkSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

		// the splash shows its art (a blank placeholder)
		Activity splash = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(content.getChildAt(0).getBackground());
	}
}
