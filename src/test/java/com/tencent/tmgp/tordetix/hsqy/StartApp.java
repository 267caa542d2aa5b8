package com.tencent.tmgp.tordetix.hsqy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the server stand-ins on this machine, launches the app on Robolectric, lets it come to rest
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		StandIns servers = StandIns.start();
		try {
			Activity activity = AppHost.launch();
			AppHost.settle(Long.getLong("start.seconds", 10) * 1000);
			System.out.println("==== screen ====");
			System.out.print(AppHost.screen(activity));
		} finally {
			servers.stop();
		}
	}
}
