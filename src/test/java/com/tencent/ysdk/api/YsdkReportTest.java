package com.tencent.ysdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.opengame.crashreport.CrashReport;
import com.tencent.ysdk.YsdkHost;
import com.tencent.ysdk.module.bugly.BuglyListener;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YsdkReportTest {
	@Before
	public void setUp() {
		YsdkHost.newProcess();
		YsdkHost.installWeChat();
		YsdkHost.startGame();
	}

	@Test
	public void reportEventGoesToBeacon() {
		HashMap<String, String> params = new HashMap<>();
		params.put("level", "12");
		YSDKApi.reportEvent("GameLevelUp", params, true);
		UserAction.Event event = null;
		for (UserAction.Event e : UserAction.getEvents()) {
			if (e.name.equals("GameLevelUp")) {
				event = e;
			}
		}
		assertNotNull(event);
		assertEquals("12", event.params.get("level"));
		assertTrue(event.realTime);
		assertEquals("1106000001", event.appKey);
		assertEquals("00000000", event.channel);
	}

	@Test
	public void crashReportsCarryTheGamesExtras() {
		final byte[] data = "hp=12;map=3".getBytes(StandardCharsets.UTF_8);
		YSDKApi.setBuglyListener(new BuglyListener() {
			public String OnCrashExtMessageNotify() {
				return "scene=battle";
			}

			public byte[] OnCrashExtDataNotify() {
				return data;
			}
		});
		CrashReport.postCatchedException(new IllegalStateException("boom"));
		List<CrashReport.Report> reports = CrashReport.getReports();
		CrashReport.Report report = reports.get(reports.size() - 1);
		assertEquals("boom", report.errorMessage);
		assertEquals("1106000001", report.appId);
		assertEquals("1.1.0", report.outerSdkVersions.get("YSDK"));
		assertEquals("scene=battle", report.extras.get("ysdkExtMsg"));
		assertEquals("1.1.0", report.extras.get("ysdkVersion"));
		assertArrayEquals(data, report.extraData);
	}
}
