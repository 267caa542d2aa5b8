package com.tencent.tmgp.tordetix.hsqy;

import java.io.IOException;

import server.GameServer;
import server.NSdkServer;
import server.YhServer;

/**
 * The server stand-ins as a fresh install meets them: the update server answers "up to date", app 1001 is known to
 * both SDK servers and player01 has an account.
 */
public final class StandIns {
	public static final String APP_ID = "1001";
	public static final String APP_KEY = "hsqy-app-key";
	public static final String CONF = "/huancheng/android/1/1001/1.0.0/NewVersion.conf";

	public final GameServer game;
	public final YhServer yh;
	public final NSdkServer nsdk;

	private StandIns() throws IOException {
		game = GameServer.start();
		game.put(CONF, "versionName=1.0.0;versionCode=1;forceupdate=0;apkUrl=");
		yh = YhServer.start();
		yh.addApp(APP_ID, APP_KEY);
		yh.addAccount("player01", "secret99");
		nsdk = NSdkServer.start(yh);
		nsdk.addApp(APP_ID, APP_KEY);
	}

	public static StandIns start() throws IOException {
		return new StandIns();
	}

	/** Stops the servers and wipes what the app left on the SD card. */
	public void stop() {
		game.stop();
		yh.stop();
		nsdk.stop();
		AppHost.wipeStorage();
	}
}
