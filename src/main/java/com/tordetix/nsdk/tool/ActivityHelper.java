/*
 * Keeps one claimed activity as the app's single live instance and hands intents to the YSDKApi
 * class by reflection, so the code holds no compile-time reference to that class, and a missing
 * class or method only prints a stack trace.
 */
package com.tordetix.nsdk.tool;

import android.app.Activity;
import android.content.Intent;

public class ActivityHelper {

    public static String appId = "1000";

    public static void handleIntent(Activity activity, Intent intent) {

        try {
            // The class and method are looked up on every call, and invoking with a null target
            // works because handleIntent is called as a static method.
            Class.forName("com.tencent.ysdk.api.YSDKApi")
                .getMethod("handleIntent", Intent.class)
                .invoke(null, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static Activity currentActivity;

    // The first activity is kept until it is destroyed; a different later one hands its intent to YSDK and is finished.
    public static boolean claimActivity(Activity currentActivity) {
        if (ActivityHelper.currentActivity == null || ActivityHelper.currentActivity.isDestroyed()
                || ActivityHelper.currentActivity.equals(currentActivity)) {
            ActivityHelper.currentActivity = currentActivity;
            return true;
        }

        try {
            Class.forName("com.tencent.ysdk.api.YSDKApi")
                .getMethod("handleIntent", Intent.class)
                .invoke(null, currentActivity.getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentActivity.finish();

        return false;
    }

}
