/*
 * Captures recent logcat output for upload and then clears the device log buffer.
 */
package com.prirotor.huancheng.log;

import com.prirotor.huancheng.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyLog {

	/**
	 * Starts logcat -c to empty the log buffer without waiting for it to finish; a failure to
	 * start is only printed.
	 */
	public static void clearLog() {
		LogUtil.LogDebug("--------clearLog start--------");
		List<String> cmds = new ArrayList<String>();
		cmds.add("logcat");
		cmds.add("-c");
		try {
			Runtime.getRuntime().exec(cmds.toArray(
					new String[cmds.size()]));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * -d dumps and exits and -t 100 limits output to the last 100 lines. Lines are joined with
	 * CRLF and the buffer is cleared after reading. On failure the exception text is returned in
	 * place of log lines.
	 */
	public static String getLog() {
		LogUtil.LogDebug("--------getLog start--------");
		Process mLogcatProc = null;
        try {

			String[] cmds = {"logcat", "-d","-t","100" };
			
			mLogcatProc = Runtime.getRuntime().exec(cmds);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					mLogcatProc.getInputStream()), 1024 * 100);
			StringBuffer log = new StringBuffer();
			String line;
			
			while ((line = reader.readLine()) != null) {
				log.append(line).append("\r\n");
			}
			if(line == null)
				clearLog();
			return log.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return e.toString();
		} finally {
			// Destroying the process in finally releases it on both return paths.
			if (mLogcatProc != null)
				mLogcatProc.destroy();
		}
	}
	
}
