package com.tencent.ysdk.libware.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * YSDK日志：按配置的等级(LOCALLOG_LEVEL)过滤输出。
 * 等级 0 关闭，1 全部(debug 起)，2 info 起，3 warn 起，4 只输出 error。
 */
public class Logger {
    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;

    private static String defaultTag = "YSDK";
    private static int level = DEBUG;

    public static void init(String appId, String logLevel) {
        defaultTag = StringUtil.isEmpty(appId) ? "YSDK" : "YSDK_" + appId;
        try {
            level = Integer.parseInt(logLevel.trim());
        } catch (RuntimeException e) {
            level = DEBUG;
        }
    }

    public static void debug(String msg) {
        log(DEBUG, null, msg);
    }

    public static void debug(String tag, String msg) {
        log(DEBUG, tag, msg);
    }

    public static void info(String msg) {
        log(INFO, null, msg);
    }

    public static void info(String tag, String msg) {
        log(INFO, tag, msg);
    }

    public static void warn(String msg) {
        log(WARN, null, msg);
    }

    public static void warn(String tag, String msg) {
        log(WARN, tag, msg);
    }

    public static void error(String msg) {
        log(ERROR, null, msg);
    }

    public static void error(String tag, String msg) {
        log(ERROR, tag, msg);
    }

    public static void logIntent(String tag, Intent intent) {
        if (intent == null) {
            debug(tag, "intent: null");
            return;
        }
        StringBuilder builder = new StringBuilder("intent action: " + intent.getAction());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                builder.append("; " + key + " = " + extras.get(key));
            }
        }
        debug(tag, builder.toString());
    }

    private static void log(int priority, String tag, String msg) {
        if (level <= 0 || priority < level) {
            return;
        }
        String t = StringUtil.isEmpty(tag) ? defaultTag : tag;
        String m = String.valueOf(msg);
        switch (priority) {
            case DEBUG:
                Log.d(t, m);
                break;
            case INFO:
                Log.i(t, m);
                break;
            case WARN:
                Log.w(t, m);
                break;
            default:
                Log.e(t, m);
                break;
        }
    }
}
