package com.prirotor.huancheng.notifiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.util.PreferenceUtil;
import com.tencent.tmgp.tordetix.hsqy.AppHost;
import com.tencent.tmgp.tordetix.hsqy.R;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import server.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private PushServer server;
	private Application app;
	private Thread.UncaughtExceptionHandler crashHandler;

	@Before
	public void setUp() throws Exception {
		crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		server = PushServer.start();
		app = RuntimeEnvironment.getApplication();
		AppHost.prepareDevice();
		// push hours all day, as an earlier answer of the push server (pushStartTime, pushEndTime) leaves them
		PreferenceUtil.getDefaultEditor(app).putInt("modifyPushStartTime", 0).putInt("modifyPushEndTime", 23).commit();
		// what the game saved of its player
		File dir = new File(Api.SDCARD_PATH + app.getApplicationInfo().dataDir);
		dir.mkdirs();
		try (FileWriter out = new FileWriter(new File(dir, "PERSISTENT"))) {
			out.write("{\"serverId\":\"s12\",\"accountId\":\"acc34\",\"acc34saveRoleName\":\"hero\"}");
		}
	}

	@After
	public void tearDown() {
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	@Test
	public void serverPushIsNotifiedAndItsTapSendsTheEnterFlag() throws Exception {
		server.push("{\"requestTime\":5,\"pushStartTime\":0,\"pushEndTime\":23,\"nextPushId\":7,"
				+ "\"pushTitle\":\"Castle event\",\"pushMsg\":\"Double drops tonight\",\"openUrl\":\"0\"}");
		server.push("{\"requestTime\":5,\"pushStartTime\":0,\"pushEndTime\":23,\"nextPushId\":8,"
				+ "\"pushTitle\":\"Guild war\",\"pushMsg\":\"Starts in an hour\",\"openUrl\":\"0\"}");

		// the phone boots: the receiver starts the push service, which sets the polling alarm
		app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		AppHost.settle(100);
		assertNotNull(AppHost.startService(AlertService.class));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm poll = alarms.peekNextScheduledAlarm();
		assertEquals(5 * 60 * 1000, poll.interval);

		// the alarm goes off: the service asks the push server
		alarms.fireAlarm(poll);
		AppHost.settle(100);
		assertNotNull(AppHost.startService(AlertService.class));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(AppHost.settleUntil(() -> notifications.size() > 0, 10000));

		JSONObject request = new JSONObject(server.requests(PushServer.COMMAND_REQUEST_PUSH).get(0));
		assertEquals("1001", request.getString("channelid"));
		assertEquals("s12", request.getString("serverId"));
		assertEquals("hero", request.getString("saveRoleName"));
		assertEquals(1, request.getInt("VersionCode"));
		assertTrue(request.has("IMEICode") && request.has("nettpye") && request.has("resolution"));

		Notification notification = notifications.getNotification(7);
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("Castle event", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Double drops tonight", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());

		// the service takes the answer's settings; the next poll brings push 8
		while (AppHost.startService(AlertService.class) != null) {
			AppHost.settle(100);
		}
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		AppHost.settle(100);
		assertNotNull(AppHost.startService(AlertService.class));
		assertTrue(AppHost.settleUntil(() -> notifications.size() > 1, 10000));

		// the player taps push 7, then push 8: each time the game opens and tells the push server which push it was
		for (int pushId = 7; pushId <= 8; pushId++) {
			notifications.getNotification(pushId).contentIntent.send();
			Activity opened = AppHost.startNext();
			assertTrue(opened instanceof MainActivity);
			int sent = pushId - 6;
			assertTrue(AppHost.settleUntil(() -> server.requests(PushServer.COMMAND_ENTER_FLAG).size() == sent, 10000));
			JSONObject enter = new JSONObject(server.requests(PushServer.COMMAND_ENTER_FLAG).get(sent - 1));
			assertEquals(1, enter.getInt("EnterFlag"));
			assertEquals(pushId, enter.getInt("currPushId"));
			assertEquals("acc34", enter.getString("accountId"));
		}
	}

	@Test
	public void enterFlagReportCarriesTheFlagBeforeItIsReset() throws Exception {
		AlarmAction.pushEnterFlag = 1;
		AlarmAction.currPushId = 7;
		new EnterFlagRunnable(Robolectric.buildActivity(Activity.class).create().get()).run();

		JSONObject enter = new JSONObject(server.requests(PushServer.COMMAND_ENTER_FLAG).get(0));
		assertEquals(1, enter.getInt("EnterFlag"));
		assertEquals(7, enter.getInt("currPushId"));
		assertEquals("acc34", enter.getString("accountId"));
		assertEquals(0, AlarmAction.pushEnterFlag);
	}

	@Test
	public void gameAlarmIsNotified() throws Exception {
		// the first push's notification (push id 0) is up
		AlarmAction.showNotification(app, "Castle event", "Double drops tonight", 0, "0");
		// the game sets an alarm, then sets it again with other words: the later one is the one that shows
		AlarmAction.SetTimeOutToAlarm(app, 30, "Daily chest ready", "Open it now", "0");
		AlarmAction.SetTimeOutToAlarm(app, 60, "Stamina full", "Come back and fight", "0");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		long inSeconds = (alarm.triggerAtTime - System.currentTimeMillis()) / 1000;
		assertTrue(inSeconds > 50 && inSeconds <= 60);

		alarms.fireAlarm(alarm);
		AppHost.settle(100);
		assertNotNull(AppHost.startService(AlertService.class));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10000);
		View shown = notification.contentView.apply(app, new FrameLayout(app));
		assertEquals("Stamina full", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
		assertEquals("Come back and fight", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
		// its tap opens the game, not as a push entry
		notification.contentIntent.send();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertNull(opened.getStringExtra("isPushEnter"));
	}

	@Test
	public void stoppedAlarmsAndEmptyOrAbsentServerNotifyNothing() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		// the game takes its alarm back
		AlarmAction.SetTimeOutToAlarm(app, 60, "Stamina full", "Come back and fight", "0");
		AlarmAction.StopTimeOutToAlarm(app);
		assertNull(alarms.peekNextScheduledAlarm());

		// the push server has no push: it is asked, nothing is notified
		app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		AppHost.settle(100);
		AppHost.startService(AlertService.class);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		AppHost.settle(100);
		AppHost.startService(AlertService.class);
		assertTrue(AppHost.settleUntil(() -> server.requests(PushServer.COMMAND_REQUEST_PUSH).size() == 1, 10000));

		// the push server is down: nothing is notified
		server.stop();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		AppHost.settle(100);
		AppHost.startService(AlertService.class);
		AppHost.settle(1500);
		assertEquals(0, notifications.size());
		server = PushServer.start();

		// the game turns push off: the polling alarm is cancelled and a boot no longer starts the service
		assertTrue(AlarmAction.isCloseService(app, 1));
		AppHost.settle(100);
		assertNotNull(AppHost.startService(AlertService.class));
		assertNull(alarms.peekNextScheduledAlarm());
		app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
		AppHost.settle(100);
		assertNull(AppHost.startService(AlertService.class));
		assertFalse(PreferenceUtil.getDefaultSharedPreferences(app).getBoolean("IsStartService", true));
	}
}
