/*
 * Lazily created singleton that writes log lines under C.TAG. It filters debug and info by
 * C.getLogLevel() on each call and passes warn and error through unconditionally. logInfo also
 * feeds pipe-separated messages to FunctionRecorder.
 */
package com.tordetix.nsdk.tool;

import android.util.Log;

import com.tordetix.nsdk.C;

public final class NSdkLogger {
	private boolean debugEnabled = false;
	private static NSdkLogger instance = null;
	private int logLevel = 0;

	/**
	 * The logging methods never read these cached values; they query C again on each call.
	 */
	private NSdkLogger() {
		this.logLevel = C.getLogLevel();
		this.debugEnabled = C.isDebug();
	}

	public static NSdkLogger getInstance() {
		if (instance == null) {
			instance = new NSdkLogger();
		}

		return instance;
	}

	public void debug(String message) {
		if (C.isDebug() && C.getLogLevel() <= 0) {
			Log.d(C.TAG, message);
		}
	}

	public void info(String message, Throwable e) {
		if (C.getLogLevel() <= 1) {
			Log.i(C.TAG, message, e);
		}
	}

	public void info(String message) {
		if (C.getLogLevel() <= 1) {
			Log.i(C.TAG, message);
		}
	}

	public void log(String message) {
		info(message);
	}

	public void logInfo(String message) {
		// A message is recorded only when it splits into exactly two parts, with the left part as
		// param and the right part as function name, so "x|login" records login with param x.
		if(message.contains("|")){
			String[] msg =  message.split("\\|");
			if(msg.length ==2){
				FunctionRecorder.recordFunction(msg[0],msg[1]);
			}
			if(message.contains("Activity生命周期")){
				return;
			}
		}
		if (C.getLogLevel() <= 1) {
			Log.i(C.TAG, message);
		}
	}

	public void warn(String message, Throwable e) {
		Log.w(C.TAG, message, e);
	}

	public void warn(String message) {
		Log.w(C.TAG, message);
	}

	public void error(String message, Throwable e) {
		Log.e(C.TAG, message, e);
	}

	public void error(String message) {
		Log.e(C.TAG, message);
	}
}
