/*
 * Process-wide singleton that links the host game's Activity lifecycle to the SDK: the first
 * onCreate does one-time setup, and the other lifecycle callbacks forward to UserApi or report
 * game time through StatReporter. Setup starts a worker HandlerThread, reads app ids and log level
 * from ConfigReader, initialises Logger, then ConfigLoader, RequestDispatcher, ChannelManager and
 * ModuleManager in that order. Later onCreate calls only refresh the current Activity and report.
 * The current Activity, application context, app ids and last pause time are kept here for other
 * code to read through getters. The native YSDK library is loaded when the class initialises, and
 * a load failure is only printed.
 */
package com.tencent.ysdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.Constant;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.config.ConfigLoader;
import com.tencent.ysdk.framework.config.ConfigReader;
import com.tencent.ysdk.framework.request.RequestDispatcher;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.libware.util.PackageUtil;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.stat.StatApi;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;

public class YsdkCore {
    private boolean initialized = false;
    private boolean debugMode = false;
    private Activity currentActivity = null;
    private Context appContext = null;
    private HandlerThread workerThread = null;

    private String sdkVersion = "";
    private String qqAppId = "";
    private String wxAppId = "";
    private String offerId = "";

    private long lastPauseTime = 0;

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see a fully
     * constructed object.
     */
    private static volatile YsdkCore instance = null;

    private YsdkCore() {
    }

    static {
        // Runs once when the class initialises; the UnsatisfiedLinkError is caught, so the class
        // still initialises without the native library.
        try {
            System.loadLibrary("YSDK");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public static YsdkCore getInstance() {
        if (instance == null) {
            synchronized (YsdkCore.class) {
                if (instance == null) {
                    instance = new YsdkCore();
                }
            }
        }
        return instance;
    }

    // 0: 主线程, 1: 工作线程
    public Looper getLooper(int id) {
        // Asking for id 1 before the first onCreate dereferences a null workerThread; any id other
        // than 0 or 1 returns null.
        if (id == 0)
            return Looper.getMainLooper();
        else if (id == 1)
            return workerThread.getLooper();
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        return ;
    }

    public void onCreate(Activity act) {
        Log.d("YSDKSystem", "onCreate start");

        // Set on every onCreate, even after setup, so the most recently created Activity becomes
        // current.
        currentActivity = act;
        appContext = act.getApplicationContext();

        // initialized is set only at the end of this block, so if any step throws, the next
        // onCreate runs the whole setup again.
        if(!initialized) {
            // 初始化版本号信息
            sdkVersion = "1.1.0";

            // 生成工作线程
            workerThread = new HandlerThread("YSDK");
            // Started before any other setup step, so getLooper(1) has a running looper by the
            // time later steps run.
            workerThread.start();

            //读取配置中的信息
            ConfigReader.load(act);
            // ConfigReader.load must run first; a missing key gives an empty id, and a missing log
            // level defaults to "1".
            qqAppId = ConfigReader.get("QQ_APP_ID", "");
            wxAppId = ConfigReader.get("WX_APP_ID", "");
            offerId = ConfigReader.get("OFFER_ID", "");
            String level = ConfigReader.get("LOCALLOG_LEVEL", "1");
            //设置LOG输出
            Logger.init(qqAppId, level);

            // 加载配置
            ConfigLoader.getInstance().load();
            // 初始化请求调度器
            RequestDispatcher.getInstance().init(act);

            // 读取渠道号信息
            ChannelManager.getInstance().init(act);

            // 初始化所有模块
            ModuleManager.getInstance().loadAllModules(act);

            initialized = true;
        } // end if init sdk

        // Reported on every onCreate; the codes used across the lifecycle are 1 for create, 2 for
        // stop, 3 for start and 4 for destroy.
        StatReporter.reportGameTime(1);
        Log.d("YSDKSystem", "onCreate end");
    }

    public void handleIntent(Intent intent) {
        UserApi.getInstance().handleIntent(intent);
    }

    public void setDebugMode(boolean flag) {
        debugMode = flag;
    }

    public boolean isPlatformInstalled(ePlatform plat) {
        // The context is null until the first onCreate, in which case false is returned; any
        // platform other than WX or QQ also gives false.
        Context ctx = YsdkCore.getInstance().getAppContext();
        boolean ret = false;
        if (ctx != null) {
            if (plat == ePlatform.WX)
                ret = PackageUtil.isInstalled(ctx, Constant.WX_PKG_NAME);
            else if (plat == ePlatform.QQ)
                ret = PackageUtil.isInstalled(ctx, Constant.QQ_PKG_NAME);
        }
        return ret;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
    public String getPlatformVersion(ePlatform plat) {
        // Returns an empty string before the first onCreate or for any platform other than WX or
        // QQ.
        Context ctx = YsdkCore.getInstance().getAppContext();
        String ret = "";
        if (ctx != null) {
            if (plat == ePlatform.WX)
                ret = PackageUtil.getVersionName(ctx, Constant.WX_PKG_NAME);
            else if (plat == ePlatform.QQ)
                ret = PackageUtil.getVersionName(ctx, Constant.QQ_PKG_NAME);
        }
        return ret;
    }

    public void onPause(Activity act) {
        // Stored in whole seconds since the epoch; for example, 1,700,000,000,123 ms becomes
        // 1,700,000,000.
        lastPauseTime = System.currentTimeMillis() / 1000;
        UserApi.getInstance().onPause(act);
    }

    public void onStart(Activity act) {
        StatReporter.reportGameTime(3);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void onStop(Activity act) {
        StatReporter.reportGameTime(2);
    }

    public Context getAppContext() {
        return appContext;
    }

    public void onResume(Activity act) {
        UserApi.getInstance().onResume(act);
    }

    public String getChannelId() {
        return ChannelManager.getInstance().getChannelId();
    }

    public void onDestroy(Activity act) {
        // Clears the reference only when the destroyed Activity is the current one, so destroying
        // an older Activity after a newer one's onCreate keeps the newer one.
        if (currentActivity != null ) {
            if (currentActivity.equals(act)) {
                currentActivity = null;
            }
        }
        StatReporter.reportGameTime(4);
    }

    public String getOfferId() {
        return offerId;
    }

    public boolean isAnotherActivityActive(Activity act) {
        // True only when a different Activity is current; a null current Activity gives false.
        if (currentActivity != null && !currentActivity.equals(act))
            return true;
        return false;
    }

    public long getLastPauseTime() {
        return lastPauseTime;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getSessionId() {
        return StatApi.getInstance().getQimei();
    }
}
