/*
 * Holds the update module's fixed strings and builds update-check URLs. Broadcast action names,
 * preference keys and GL property names are plain constants. The download directory and the update
 * server bases are computed once, when the class is first loaded: the paths come from external
 * storage and the servers from Configs. getUpdateServerURL picks one of three server bases and
 * appends release, sdk and version path segments.
 */
package com.prirotor.huancheng.update;

import android.content.Context;
import android.os.Environment;

import com.prirotor.huancheng.util.LogUtil;

public class Api {
	public static boolean Debug = false;
	public static final String TAG = "Api.Debug";
	/**
	 * Evaluated once at class load, so it keeps the external storage root that was current then.
	 */
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory() + "";
	public static final int MEMORY_MINSIZE = 40;
	public static final String CMWAP = "10.0.0.172:80";
	public static final String CHECKUPDATEACTION = "huancheng.update.data.check";
	public static final String DOWNLOADDATAACTION = "huancheng.update.data.download";
	public static final String DOWNLOADDATAACTION_LowRes = "huancheng.update.data.downloadLowRes";
	public static final String DOWNLOADDATAACTION_APK = "huancheng.update.data.downloadapk";
	public static final String DECOMPRESSDATAACTION = "huancheng.update.data.decompress.patch";
	public static final String EXITGAMEACTION = "exitgame.action";
	public static final String LOWRESOURCENAME = "";
	public static final String DOWNLOADDIR = SDCARD_PATH + "/update/";

	public static final String CURRENTVERSION = "currentversion";
	public static final String LASTSOURCEDIR = "lastsourcedir";
	public static final String LASTUPDATETIME = "lastupdatetime";
	public static final String LOWLASTUPDATETIME = "lastlowupdatetime";
	public static final String TEMPVERSION = "tempversion";

	public static final String POSTUSERMSG_FLAG = "POSTUSERMSG_FLAG";
	public static final String SAVE_FLAG = "save_flag";
	public static final String ENABLEPLAYSTARTVIDEO = "enablePlayStartVideo";
	public static final String STARTVIDEOHASPLAYED = "startVideoHasPlayed";
	public static final String RELEASEVERSION = "releaseversion";
	
	/**
	 * These read Configs during Api's static initialization, so a Configs setter called after Api
	 * is first used does not change them unless they are reassigned.
	 */
	public static String UPDATE_SERVICE = Configs.getUpdateURL();
	public static String UPDATE_SERVICE2 = Configs.getUpdateURL2();
	public static String UPDATE_SERVICE3 = Configs.getUpdateURL3();
	public static String LOG_SERVICE = Configs.getLogURL();

	public static final String GL_VENDOR = "GL_VENDOR";
	public static final String GL_RENDERER = "GL_RENDERER";
	public static final String GL_VERSION = "GL_VERSION";
	public static final String GL_EXTENSIONS = "GL_EXTENSIONS";

    /**
     * Joins the external storage root with the app's absolute data directory, e.g.
     * "/storage/emulated/0" + "/data/user/0/pkg" + "/update/".
     */
    public static String getUpdateDir(Context context) {

        return (SDCARD_PATH + context.getApplicationInfo().dataDir + "/update/");
    }

	public static String getUpdateServerURL(String version, String sdkid, int ReleaseVersion, int SERVICE_NUM) {
		LogUtil.LogDebug("Api.Debug version = " + version + ",sdkid = " + sdkid + ",releaseVersion =" + ReleaseVersion);
		String url = UPDATE_SERVICE;
		// Only 2 and 3 select the alternate servers; any other number, including 0 or 1, uses the
		// first.
		if (SERVICE_NUM == 2) {
			url = UPDATE_SERVICE2;
		} else if (SERVICE_NUM == 3) {
			url = UPDATE_SERVICE3;
		}
		// No slash is added after the base, so it must end with one; e.g. release 5, sdkid "12",
		// version "1.0.3" gives base + "huancheng/android/5/12/1.0.3/NewVersion.conf".
		String updateURL = url + "huancheng" + "/" + "android" + "/" + ReleaseVersion + "/" + sdkid + "/" + version + "/NewVersion.conf";
		return updateURL;
	}

	
}
