package com.prirotor.huancheng.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.log.LogService;
import com.prirotor.huancheng.update.Api;
import com.tencent.tmgp.tordetix.hsqy.AppHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
	private GameServer logServer;
	private Thread.UncaughtExceptionHandler crashHandler;

	@Before
	public void setUp() throws Exception {
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		logServer = GameServer.start();
	}

	@After
	public void tearDown() {
		System.setSecurityManager(null);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		logServer.stop();
	}

	@Test
	public void crashIsSavedPostedAndPostedAgainAfterTheRestart() throws Exception {
		Activity main = AppHost.launch();
		assertTrue(main instanceof MainActivity);
		AppHost.startService(LogService.class);
		File crashFile = new File(Api.SDCARD_PATH + main.getApplicationInfo().dataDir, "huancheng_Crash_log.txt");
		String reason = "game thread broke " + System.nanoTime();

		// The handler ends the process with System.exit after its kill: the exit is refused here, after noting
		// what the crash file held and whether the process was killed at that moment.
		AtomicReference<String> savedAtExit = new AtomicReference<>("");
		AtomicBoolean killedAtExit = new AtomicBoolean();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				try {
					savedAtExit.set(new String(Files.readAllBytes(crashFile.toPath()), StandardCharsets.UTF_8));
				} catch (Exception e) {
					savedAtExit.set(e.toString());
				}
				killedAtExit.set(ShadowProcess.wasKilled(Process.myPid()));
				throw new SecurityException("exit refused");
			}
		});
		Thread game = new Thread(() -> {
			throw new IllegalStateException(reason);
		}, "GLThread");
		game.start();
		game.join();
		System.setSecurityManager(null);

		assertTrue(savedAtExit.get().contains("java.lang.IllegalStateException: " + reason));
		assertTrue(killedAtExit.get());
		assertTrue(AppHost.settleUntil(() -> crashRecords(reason).size() == 1, 10000));
		assertTrue(crashRecords(reason).get(0).contains("|exception_crash|"));

		// after the kill the system brings the log service back in a new process: it posts the saved crash
		// log and deletes it
		Robolectric.buildService(LogService.class).create();
		assertTrue(AppHost.settleUntil(() -> crashRecords(reason).size() == 2, 10000));
		assertFalse(crashFile.exists());
	}

	@Test
	public void savedCrashLogIsKeptUntilTheLogServerTakesIt() throws Exception {
		File crashFile = new File(Api.SDCARD_PATH + RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "huancheng_Crash_log.txt");
		String reason = "game thread broke " + System.nanoTime();
		crashFile.getParentFile().mkdirs();
		Files.write(crashFile.toPath(), ("java.lang.IllegalStateException: " + reason).getBytes(StandardCharsets.UTF_8));

		// the log server is down when the log service comes back: the crash log stays for the next start
		logServer.stop();
		Robolectric.buildService(LogService.class).create();
		AppHost.settle(1500);
		assertTrue(crashFile.exists());

		logServer = GameServer.start();
		Robolectric.buildService(LogService.class).create();
		assertTrue(AppHost.settleUntil(() -> crashRecords(reason).size() == 1 && !crashFile.exists(), 10000));
	}

	/** The records posted to the log service that carry the crash's reason (each post is a JSON array of one {"headers","body"}). */
	private List<String> crashRecords(String reason) {
		List<String> records = new ArrayList<>();
		for (String request : logServer.requests()) {
			if (request.startsWith("POST /log ") && request.contains(reason)) {
				try {
					records.add(new JSONArray(request.substring("POST /log ".length())).getJSONObject(0).getString("body"));
				} catch (JSONException e) {
					throw new AssertionError("not JSON: " + request, e);
				}
			}
		}
		return records;
	}
}
