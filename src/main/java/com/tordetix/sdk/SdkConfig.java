/*
 * Process-wide mutable SDK state kept in static fields: app and device info, the current order,
 * session and login flags, and available payment types. Endpoint roots start as the release hosts.
 * applyMode reassigns them from mode, so it must run after mode changes or the URL builders keep
 * the old hosts. Each builder joins a root, read at call time, with a fixed path.
 */
package com.tordetix.sdk;

import com.tordetix.sdk.account.DeviceInfo;

public final class SdkConfig {
    public static boolean flagG;
    public static String sessionToken;
    public static boolean flagI;

    /**
     * Created eagerly, so callers can fill its fields without a null check; device and orderInfo
     * start null and must be set before use.
     */
    public static AppInfo appInfo = new AppInfo();
    public static DeviceInfo device = null;
    public static OrderInfo orderInfo = null;
    public static String pendingOrderId = null;

    /**
     * Boxed, so it can be null as a third state besides true and false; it starts null, while
     * defaultFlag starts false.
     */
    public static Boolean cachedFlag = null;
    public static Boolean defaultFlag = Boolean.valueOf(false);

    public static Mode mode = Mode.release;
    public static String baseUrl = "http://api-a.sdk.example:4003/";

    /**
     * Copies baseUrl's value at class initialization rather than tracking it; later changes reach
     * these only through applyMode.
     */
    public static String apiUrlB = baseUrl;
    public static String apiUrlC = baseUrl;
    public static String payUrl = "http://api-b.sdk.example:4004/";
    public static String idUrl = "http://id.sdk.example/";
    public static String userCenterUrl = "http://id.sdk.example/";

    public static boolean flagQ = false;

    public static String extraData = "";

    public static boolean flagS = false;
    public static boolean flagT = false;
    public static boolean flagU = false;

    // 登录返回：账号是否已绑定手机、是否需要实名认证
    public static boolean bindPhone = false;
    public static boolean realNameRequired = false;
    // 首页标记：首页的实名认证按钮打开实名认证页时清除
    public static boolean homeFlag = false;

    // 可用的支付方式（W 微信H5，Y 微信，A 支付宝，U 银联）；payDisabled 为 true 时不按列表限制
    public static String payTypes = null;
    public static boolean payDisabled = false;

    // Switches the endpoint hosts to match the current mode.
    public static void applyMode() {
        // Only release takes this branch; debug, the enum's one other value, takes the else
        // branch.
        if (mode == Mode.release) {
            baseUrl = "http://api-a.sdk.example:4003/";
            apiUrlB = baseUrl;
            apiUrlC = baseUrl;
            payUrl = "http://api-b.sdk.example:4004/";
            idUrl = "http://id.sdk.example/";
            userCenterUrl = "http://id.sdk.example/";
        } else {
            baseUrl = "http://203.0.113.10:5001/";
            apiUrlB = baseUrl;
            apiUrlC = baseUrl;
            payUrl = "http://203.0.113.10:8085/";
            idUrl = "http://203.0.113.20:8085/";
            // The user center root is the same in both modes, so the authenticate, bind-mobile and
            // float page URLs never change with mode.
            userCenterUrl = "http://id.sdk.example/";
        }
    }

    public static String loginUrl() {
        // Paths are appended without a leading slash, relying on each root ending in '/'.
        return baseUrl + "login/v3/nlogin";
    }

    public static String createAccountUrl() {
        return baseUrl + "register/v2/caccount";
    }

    public static String preRegisterUrl() {
        return baseUrl + "register/v2/prer";
    }

    public static String registerUrl() {
        return baseUrl + "register/v2/r";
    }

    public static String verifyCodeUrl() {
        return baseUrl + "register/v2/rvcode";
    }

    public static String mobileRegisterUrl() {
        return baseUrl + "register/v2/mr";
    }

    public static String retrievePwdStep1Url() {
        return baseUrl + "retrievePwd/v2/a";
    }

    public static String retrievePwdStep2Url() {
        return baseUrl + "retrievePwd/v2/b";
    }

    public static String retrievePwdStep3Url() {
        return baseUrl + "retrievePwd/v2/c";
    }

    public static String retrievePwdLegacyAUrl() {
        return baseUrl + "retrievePwd/a";
    }

    public static String retrievePwdLegacyBUrl() {
        return baseUrl + "retrievePwd/b";
    }

    public static String retrievePwdStep4Url() {
        return baseUrl + "retrievePwd/v2/d";
    }

    public static String initUrl() {
        return baseUrl + "init";
    }

    public static String alipaySignUrl() {
        // Payment signing uses payUrl, which is a separate host and port from baseUrl in both
        // modes.
        return payUrl + "pay/sign/alipay";
    }

    public static String unionPaySignUrl() {
        return payUrl + "pay/sign/unionpay";
    }

    public static String szfSignUrl() {
        return payUrl + "pay/sign/szf";
    }

    public static String weixinSignUrl() {
        return payUrl + "pay/sign/weixinpayunion";
    }

    public static String authenticateUrl() {
        return userCenterUrl + "secure/authenticate";
    }

    public static String bindMobileUrl() {
        return userCenterUrl + "UserCenter/bindMobile";
    }

    // 浮标网页：活动、礼包、游戏中心（FloatWindowActivity 的 gameType）
    public static String floatPageUrl(String gameType) {
        // gameType is appended unescaped; a null gameType puts the text "null" in the path.
        return userCenterUrl + "float/" + gameType;
    }

    public static String websiteUrl() {
        // Fixed site root, unaffected by mode or applyMode.
        return "http://www.sdk.example/";
    }

    public static String realNameSaveUrl() {
        return baseUrl + "realname/save";
    }
}
