// Stand-in for Bugly's crash reporting (the open-game edition's CrashReport): initCrashReport takes the app id
// and a strategy (channel, outer SDK versions, a crash callback) and catches the crashes that reach the thread's
// uncaught-exception handler; postCatchedException reports a caught one. Each report takes the extras that the
// callback gives and is kept here in place of Bugly's upload.
package com.tencent.bugly.opengame.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashReport {
	public static final int CRASHTYPE_JAVA_CRASH = 0;
	public static final int CRASHTYPE_JAVA_CATCH = 1;

	/** Called while a crash is being reported: what it returns goes into the report. */
	public static class CrashHandleCallback {
		public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
			return null;
		}

		public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
			return null;
		}
	}

	public static class UserStrategy {
		private final Context context;
		private final Map<String, String> outerSdkVersions = new HashMap<String, String>();
		private String appChannel = "";
		private long appReportDelay;
		private CrashHandleCallback crashHandleCallback;

		public UserStrategy(Context context) {
			this.context = context;
		}

		public void putOuterSdkVersion(String sdk, String version) {
			outerSdkVersions.put(sdk, version);
		}

		public void setAppChannel(String channel) {
			appChannel = channel;
		}

		public void setAppReportDelay(long delayMillis) {
			appReportDelay = delayMillis;
		}

		public void setCrashHandleCallback(CrashHandleCallback callback) {
			crashHandleCallback = callback;
		}
	}

	/** One crash report, as it would be uploaded. */
	public static final class Report {
		public final String appId;
		public final String appChannel;
		public final String userId;
		public final Map<String, String> outerSdkVersions;
		public final int crashType;
		public final String errorType;
		public final String errorMessage;
		public final String errorStack;
		public final Map<String, String> extras;
		public final byte[] extraData;

		Report(int crashType, Throwable error, String errorStack, Map<String, String> extras, byte[] extraData) {
			this.appId = CrashReport.appId;
			this.appChannel = strategy != null ? strategy.appChannel : "";
			this.userId = CrashReport.userId;
			this.outerSdkVersions = strategy != null ? new HashMap<String, String>(strategy.outerSdkVersions) : new HashMap<String, String>();
			this.crashType = crashType;
			this.errorType = error.getClass().getName();
			this.errorMessage = String.valueOf(error.getMessage());
			this.errorStack = errorStack;
			this.extras = extras != null ? extras : new HashMap<String, String>();
			this.extraData = extraData;
		}
	}

	private static volatile String appId;
	private static volatile String userId = "";
	private static volatile UserStrategy strategy;
	private static volatile CrashHandler handler;
	private static final List<Report> reports = new CopyOnWriteArrayList<Report>();

	public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
		CrashReport.appId = appId;
		CrashReport.strategy = strategy;
		if (handler == null || Thread.getDefaultUncaughtExceptionHandler() != handler) {
			handler = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		if (isDebug)
			Log.d("CrashReport", "init appId=" + appId + " channel=" + (strategy != null ? strategy.appChannel : ""));
	}

	public static void setUserId(String userId) {
		CrashReport.userId = userId;
	}

	public static void postCatchedException(Throwable error) {
		report(CRASHTYPE_JAVA_CATCH, error);
	}

	/** The reports made so far, oldest first. */
	public static List<Report> getReports() {
		return reports;
	}

	static void report(int crashType, Throwable error) {
		StringWriter stack = new StringWriter();
		error.printStackTrace(new PrintWriter(stack));
		String errorType = error.getClass().getName();
		String errorMessage = String.valueOf(error.getMessage());
		Map<String, String> extras = null;
		byte[] extraData = null;
		UserStrategy current = strategy;
		if (current != null && current.crashHandleCallback != null) {
			extras = current.crashHandleCallback.onCrashHandleStart(crashType, errorType, errorMessage, stack.toString());
			extraData = current.crashHandleCallback.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, stack.toString());
		}
		reports.add(new Report(crashType, error, stack.toString(), extras, extraData));
	}

	private static final class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		CrashHandler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		public void uncaughtException(Thread thread, Throwable error) {
			report(CRASHTYPE_JAVA_CRASH, error);
			if (previous != null)
				previous.uncaughtException(thread, error);
		}
	}
}
