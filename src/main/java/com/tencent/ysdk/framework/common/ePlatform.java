/*
 * Enumerates login and launch platforms, each with an integer id and two strings: a platform name
 * and a pf name that, except for WeChat, ends in "_m". The constructor derives both strings from
 * the id with a switch over the id constants, and the two getEnum overloads map back from an id or
 * from a pf string. Unknown ids and empty or unknown pf strings fall back to None, and only an
 * unknown non-empty string is logged. The QQHALL strings have no matching enum value.
 */
package com.tencent.ysdk.framework.common;

import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.libware.util.StringUtil;

public enum ePlatform {
    None    (0),
    QQ      (1),
    WX      (2),
    QZone   (3),
    MyApp   (4),
    QQBrowser(5),
    Game3366  (6);

    /**
     * These must equal the constructor arguments above. They are compile-time constants, which is
     * what lets the enum constructor read them in its switch; a non-constant static field could
     * not be referenced there.
     */
    public static final int PLATFORM_ID_WX = 2;
    public static final int PLATFORM_ID_QQ = 1;
    public static final int PLATFORM_ID_QZONE = 3;
    public static final int PLATFORM_ID_NONE = 0;
    public static final int PLATFORM_ID_MYAPP = 4;
    public static final int PLATFORM_ID_QQBROWER = 5;
    public static final int PLATFORM_ID_3366 = 6;

    public static final String PLATFORM_STR_WX = "wechat";
    public static final String PLATFORM_STR_QQ = "qq";
    public static final String PLATFORM_STR_QZONE = "qzone";
    public static final String PLATFORM_STR_NONE = "desktop";
    public static final String PLATFORM_STR_MYAPP = "myapp";
    public static final String PLATFORM_STR_QQBROWSER = "qqbrowser";
    public static final String PLATFORM_STR_3366 = "3366";
    public static final String PLATFORM_STR_QQHALL = "mobile";

    /**
     * PF_STR_WX equals PLATFORM_STR_WX, the only pf string without the "_m" suffix.
     */
    public static final String PF_STR_WX = "wechat";
    public static final String PF_STR_QQ = "qq_m";
    public static final String PF_STR_QZONE = "qzone_m";
    public static final String PF_STR_NONE = "desktop_m";
    public static final String PF_STR_MYAPP = "myapp_m";
    public static final String PF_STR_QQBROWSER = "qqbrowser_m";
    public static final String PF_STR_3366 = "3366_m";

    public static final String PF_STR_QQHALL = "mobile";
    
    private int value = 0;
    private String platformStr = "";
    private String pfStr = "";

    private ePlatform(int val) {
        value = val;
        switch (val) {
            case PLATFORM_ID_WX:
                platformStr = PLATFORM_STR_WX;
                pfStr = PF_STR_WX;
                break;
            case PLATFORM_ID_QQ:
                platformStr = PLATFORM_STR_QQ;
                pfStr = PF_STR_QQ;
                break;
            case PLATFORM_ID_QZONE:
                platformStr = PLATFORM_STR_QZONE;
                pfStr = PF_STR_QZONE;
                break;
            case PLATFORM_ID_NONE:
                platformStr = PLATFORM_STR_NONE;
                pfStr = PF_STR_NONE;
                break;
            case PLATFORM_ID_MYAPP:
                platformStr = PLATFORM_STR_MYAPP;
                pfStr = PF_STR_MYAPP;
                break;
            case PLATFORM_ID_QQBROWER:
                platformStr = PLATFORM_STR_QQBROWSER;
                pfStr = PF_STR_QQBROWSER;
                break;
            case PLATFORM_ID_3366:
                platformStr = PLATFORM_STR_3366;
                pfStr = PF_STR_3366;
                break;
            // Reached only for an id that no declared value uses, since every value above has its
            // own case.
            default:
                platformStr = PLATFORM_STR_NONE;
                pfStr = PF_STR_NONE;
                break;
        }
    }

    public int val() {
        return value;
    }

    public String pfStr() {
        return pfStr;
    }
    public String platformStr() {
        return platformStr;
    }

    /**
     * Reverses the constructor's mapping for ids 0 to 6; any other id, such as 7 or -1, returns
     * None without a warning.
     */
    public static ePlatform getEnum(int val) {
        ePlatform ret;
        switch (val) {
            case PLATFORM_ID_WX:
                ret = ePlatform.WX;
                break;
            case PLATFORM_ID_QQ:
                ret = ePlatform.QQ;
                break;
            case PLATFORM_ID_QZONE:
                ret = ePlatform.QZone;
                break;
            case PLATFORM_ID_NONE:
                ret = ePlatform.None;
                break;
            case PLATFORM_ID_MYAPP:
                ret = ePlatform.MyApp;
                break;
            case PLATFORM_ID_QQBROWER:
                ret = ePlatform.QQBrowser;
                break;
            case PLATFORM_ID_3366:
                ret = ePlatform.Game3366;
                break;
            default:
                ret = ePlatform.None;
                break;
        }
        return ret;
    }

    /**
     * Matches pf strings, not platform names, and is case sensitive: "qq_m" gives QQ, while "qq"
     * logs a warning and gives None; "wechat" gives WX because both WeChat strings are the same.
     */
    public static ePlatform getEnum(String platformStr) {
        ePlatform ret;
        if (StringUtil.isEmpty(platformStr)) {
            ret = ePlatform.None;
        }
        else if (platformStr.equals(PF_STR_QQ)) {
            ret = ePlatform.QQ;
        }
        else if (platformStr.equals(PF_STR_WX)) {
            ret = ePlatform.WX;
        }
        else if (platformStr.equals(PF_STR_MYAPP)) {
            ret = ePlatform.MyApp;
        }
        else if (platformStr.equals(PF_STR_QZONE)) {
            ret = ePlatform.QZone;
        }
        else if (platformStr.equals(PF_STR_QQBROWSER)) {
            ret = ePlatform.QQBrowser;
        }
        else if (platformStr.equals(PF_STR_3366)) {
            ret = ePlatform.Game3366;
        } else {
            Logger.warn("Bad platformStr:" + platformStr);
            ret = ePlatform.None;
        }
        return ret;
    }
}
