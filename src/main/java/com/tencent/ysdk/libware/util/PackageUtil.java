package com.tencent.ysdk.libware.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {
    private static PackageInfo getPackageInfo(Context ctx, String pkg) {
        try {
            return ctx.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalled(Context ctx, String pkg) {
        return getPackageInfo(ctx, pkg) != null;
    }

    public static String getVersionName(Context ctx, String pkg) {
        PackageInfo info = getPackageInfo(ctx, pkg);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context ctx, String pkg) {
        PackageInfo info = getPackageInfo(ctx, pkg);
        return info == null ? 0 : info.versionCode;
    }
}
