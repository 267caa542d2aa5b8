package com.tencent.tmgp.tordetix.hsqy;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import server.NSdkServer;
import server.YhServer;

/**
 * The start: runs the server stand-ins on this machine, launches the app on Robolectric, lets it come to rest
 * and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		GameServer game = GameServer.start();
		game.put("/huancheng/android/1/1001/1.0.0/NewVersion.conf", "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		YhServer yh = YhServer.start();
		yh.addApp("1001", "hsqy-app-key");
		NSdkServer nsdk = NSdkServer.start(yh);
		nsdk.addApp("1001", "hsqy-app-key");
		try {
			Activity activity = AppHost.launch();
			AppHost.settle(Long.getLong("start.seconds", 10) * 1000);
			System.out.println("==== screen ====");
			System.out.print(AppHost.screen(activity));
		} finally {
			game.stop();
			yh.stop();
			nsdk.stop();
		}
	}
}
