package com.prirotor.huancheng;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Api;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.StandIns;
import com.tencent.tmgp.tordetix.hsqy.R;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Exit: the Back key on the game's screen, through NSdk and YhSDK's exit confirm, to the game's end. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	StandIns servers;

	@Before
	public void startServers() throws Exception {
		servers = StandIns.start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Launches the app up to "touch to login" and presses Back; returns the dialog that shows. */
	static AlertDialog pressBack(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHost.settle(300);
		return (AlertDialog) AppHost.dialog();
	}

	@Test
	public void backThenConfirmEndsTheGame() {
		MainActivity main = AppHost.launchToLogin();
		AlertDialog confirm = pressBack(main);
		assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("是否退出游戏？"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(300);
		assertTrue(main.isFinishing());
	}

	@Test
	public void cancelGoesOnAndBeforeInitTheQuitDialogWaits() throws Exception {
		MainActivity main = AppHost.launchToLogin();
		pressBack(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.settle(300);
		assertNull(AppHost.dialog());
		assertFalse(main.isFinishing());

		// an init that fails leaves the game before the init: Back asks whether to quit, and waits for the answer
		File configs = new File(Api.SDCARD_PATH + RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/assets/configs.xml");
		configs.getParentFile().mkdirs();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("configs.xml")) {
			String xml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			Files.write(configs.toPath(), xml.replaceAll("<sdkcpid>.*</sdkcpid>", "<sdkcpid></sdkcpid>").getBytes(StandardCharsets.UTF_8));
		}
		MainActivity early = (MainActivity) AppHost.launch();
		AppHost.settle(3000);
		assertFalse(OthersLogin.INIT_FLAG);
		AlertDialog quit = pressBack(early);
		assertTrue(AppHost.texts(quit.getWindow().getDecorView()).contains(early.getString(R.string.quitTitle)));
		AppHost.settle(2000);
		assertTrue(quit.isShowing());
		assertFalse(early.isFinishing());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(300);
		assertTrue(early.isFinishing());
	}
}
