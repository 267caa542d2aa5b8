/*
 * Lazily created singleton that, once init is given an Activity, reads a channel id from the
 * comment stored in the app's own APK file and the app's version name and code through
 * PackageUtil, then starts a StartupTask. Every value keeps its empty or zero default until init
 * runs, so the getters are meaningful only after init. An empty APK comment, or an IOException
 * while reading the file, yields the fixed fallback channel id instead.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;

import com.tencent.ysdk.libware.util.ApkUtil;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.libware.util.PackageUtil;
import com.tencent.ysdk.libware.util.StringUtil;

import java.io.File;
import java.io.IOException;

public class ChannelManager {
    /**
     * Volatile so that a reference published inside the synchronized block is seen fully built by
     * threads that skip the lock.
     */
    private static volatile ChannelManager instance = null;
    private String channelId = "";
    private String extraInfo = "";
    private String versionName = "";
    private int versionCode = 0;
    private StartupTask startupTask = null;

    private ChannelManager() {}

    public static ChannelManager getInstance() {
        // Double-checked locking: the outer test avoids locking once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized(ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager();
                }
            }
        }
        return instance;
    }

    private String readChannelId(Activity act) {
        String msg;
        String apkPath = act.getPackageCodePath();
        try {
            // getPackageCodePath gives the path of the installed APK, whose archive comment is
            // read as the channel id.
            msg = ApkUtil.readComment(new File(apkPath));
            Logger.debug("Comment: " + msg);
            if (!StringUtil.isEmpty(msg)) {
                return msg;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("Read apk file for channelId Error");
        }
        // Reached both when the comment is empty and after an IOException, so both cases return
        // the same fallback id.
        Logger.error("channel in assert is null");
        return "00000000";
    }


    private String readVersionName(Activity act) {
        Context context = act.getApplicationContext();
        return PackageUtil.getVersionName(act, context.getPackageName());
    }

    private int readVersionCode(Activity act) {
        Context context = act.getApplicationContext();
        return PackageUtil.getVersionCode(act, context.getPackageName());
    }

    public void init(Activity act) {
        channelId = readChannelId(act);
        versionName = readVersionName(act);
        versionCode = readVersionCode(act);
        // 开启启动任务
        startupTask = new StartupTask();
        startupTask.start();
    }

    public String getChannelId() {
        return channelId;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

}
