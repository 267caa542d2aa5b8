/*
 * Runs WX sign-in for the user module: starting an authorization request in the WX app, reading
 * wakeup intents, checking and refreshing stored tokens, logging out and querying the user's
 * profile. Public entry points only post numbered messages: 1 and 4 go to loginHandler, and 2, 3
 * and 5 go to localHandler, each on its own looper. The handlers then run the matching private
 * routine. Token and code requests finish in LoginCallback, which saves the record to WXLoginDb
 * and cachedLoginRet, tells the listener and reports stats. The fields cachedLoginRet,
 * wakeupLoginRet, fromLoginIntent and lastRefreshTime are shared by the handler routines and by
 * these callbacks.
 */
package com.tencent.ysdk.module.user.impl.wx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestDispatcher;
import com.tencent.ysdk.libware.task.BaseTask;
import com.tencent.ysdk.libware.task.TaskExecutor;
import com.tencent.ysdk.libware.util.CommonUtils;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;
import com.tencent.ysdk.module.stat.StatReporter;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;
import com.tencent.ysdk.module.user.impl.UserPlatform;
import com.tencent.ysdk.module.user.impl.wx.db.WXLoginDb;
import com.tencent.ysdk.module.user.impl.wx.request.LoginCodeRequest;
import com.tencent.ysdk.module.user.impl.wx.request.LoginResponse;
import com.tencent.ysdk.module.user.impl.wx.request.LoginTokenRequest;
import com.tencent.ysdk.module.user.impl.wx.request.UserInfoRequest;
import com.tencent.ysdk.module.user.impl.wx.request.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信用户相关业务
 */
public class WXUserModule extends BaseModule implements UserPlatform {
    public static final String LOG_TAG = "YSDK_USER_WX";
    /**
     * In-memory copy of the stored login record. It is loaded from WXLoginDb when null, replaced
     * by saveLoginRet, and set to null by doLogout.
     */
    private WXUserLoginRet cachedLoginRet = null;

    private UserListener userListener;

    /**
     * Record built from the last wakeup or auth intent. launchWakeupLogin consumes it and then
     * clears it, and getLaunchLoginRet returns it as it stands.
     */
    private WXUserLoginRet wakeupLoginRet = null;
    /**
     * Set by handleLoginIntent. It makes launchWakeupLogin tag a code login as type 1 instead of
     * 6, and a failed wakeup login as type 5 instead of 8.
     */
    private boolean fromLoginIntent = false;

    /**
     * Both handlers are created in init, so every message-posting method needs init to have run
     * first.
     */
    private Handler loginHandler;
    private Handler localHandler;

    /**
     * Stays null when init finds an empty app id.
     */
    private IWXAPI wxApi = null;

    public WXUserModule() {
        moduleName = "user_wx";
    }

    /**
     * Looks the module up under "user_wx", the same name the constructor assigns to moduleName.
     */
    public static WXUserModule getInstance() {
        return (WXUserModule) ModuleManager.getInstance().getModule("user_wx");
    }

    /**
     * 处理微信wakeup回调
     *
     * @return 唤醒结果
     */
    private WakeupRet handleWXOnReq(int wxCallbackFlag, String message, Bundle extras) {

        // Builds a WakeupRet for a WX onReq callback. It also stores a login record that holds
        // only the open id, which launchWakeupLogin later uses.
        Logger.debug(LOG_TAG, "handleOnReqIntent errCode: " + wxCallbackFlag);

        // 获取wx有关的相关信息
        String mediaTagName = extras.getString("wx_mediaTagName");
        String messageExt = extras.getString("messageExt");
        String openId = extras.getString("wx_openId");
        String country = extras.getString("country");
        String lang = extras.getString("lang");

        // The wakeup result carries the raw WX callback code as its flag, unlike the login path,
        // which always uses User_UrlLogin.
        WakeupRet wakeupRet = new WakeupRet();
        wakeupRet.ret = 0;
        wakeupRet.platform = ePlatform.WX.val();
        // A missing open id becomes an empty string, so later isEmpty checks and request building
        // do not see null.
        wakeupRet.open_id = (openId == null ? "" : openId);
        wakeupRet.flag = wxCallbackFlag;

        WXUserLoginRet loginRet = new WXUserLoginRet();
        loginRet.open_id = (openId == null ? "" : openId);

        // Optional fields are copied only when non-empty, so an empty media tag, message ext,
        // country or lang leaves that WakeupRet field at its default.
        if (!CommonUtils.isEmpty(mediaTagName)) {
            Logger.debug(LOG_TAG, "handleWXCallback mediaTagName : " + mediaTagName);
            wakeupRet.media_tag_name = mediaTagName;
        } else {
            Logger.debug(LOG_TAG, "handleWXCallback mediaTagName null or empty");
        }

        if (!CommonUtils.isEmpty(messageExt)) {
            Logger.debug(LOG_TAG, "handleWXCallback messageExt : " + messageExt);
            wakeupRet.message_ext = messageExt;
        }

        if (!CommonUtils.isEmpty(country)) {
            Logger.debug(LOG_TAG, "handleWXCallback country : " + country);
            wakeupRet.country = country;
        }

        if (!CommonUtils.isEmpty(lang)) {
            Logger.debug(LOG_TAG, "handleWXCallback lang : " + lang);
            wakeupRet.lang = lang;
        }

        // The whole extras bundle is forwarded as ext_info, including keys already copied into
        // named fields.
        wakeupRet.ext_info = CommonUtils.bundleToExtInfo(extras);

        // This replaces any earlier pending wakeup record without launching it.
        wakeupLoginRet = loginRet;
        return wakeupRet;
    }

    /**
     * 刷新token
     *
     * @param loginType    登录类型
     * @param userLoginRet 登录信息
     */
    private void refreshToken(final int loginType, final WXUserLoginRet userLoginRet) {
        // Builds a token request using the stored refresh token. The reply goes through
        // LoginCallback, which saves and announces the new tokens.
        Logger.debug(LOG_TAG, "refreshWXToken");
        // Time is counted in whole seconds. A second call within 60 seconds of the last accepted
        // one is dropped silently, with no listener notice. For example, last=1000 and now=1059 is
        // dropped, while now=1060 is sent. Because lastRefreshTime starts at 0, the first call
        // always passes.
        if (System.currentTimeMillis() / 1000 - lastRefreshTime < 60) {
            Logger.debug(LOG_TAG, "a refreshWXToken send less than one minute, this one is abandoned");
            return;
        }
        // The timestamp is set before the request is sent, so a failed refresh still blocks
        // retries for the next minute.
        lastRefreshTime = System.currentTimeMillis() / 1000;

        // loginType travels with the request. LoginCallback uses it to pick the stat event and to
        // decide whether a network failure restarts the auto-login task.
        final LoginRequestState state = new LoginRequestState();
        state.startTime = System.currentTimeMillis();
        state.loginType = loginType;
        state.loginRet = userLoginRet;

        // 发送token登录，刷新
        RequestCallback requestCallback = new LoginCallback(state);

        // The fourth argument is 0 here, as in the wakeup token login. The local and auto logins
        // pass 1.
        LoginTokenRequest request = new LoginTokenRequest(userLoginRet.open_id, userLoginRet.accessToken,
                userLoginRet.refreshToken, 0, requestCallback);
        RequestDispatcher.getInstance().sendRequest(request);
    }

    /**
     * Epoch seconds of the last refresh that was sent. It is shared by every caller of
     * refreshToken, so one throttle covers all login types.
     */
    private long lastRefreshTime;

    /**
     * 通知游戏关系链查询结果
     *
     * @param relationRet 回调结果
     */
    private void notifyGameRelation(UserRelationRet relationRet) {
        // A null result is replaced with an error record, so the listener always gets a non-null
        // value.
        if (null == relationRet) {
            relationRet = new UserRelationRet();
            relationRet.ret = 1;
            relationRet.flag = eFlag.Error;
            relationRet.msg = "notify game relation ret is null";
        }

        Logger.debug(LOG_TAG, "notifyGameRelation:" + relationRet.toString());
        if (userListener != null && relationRet != null) {
            userListener.OnRelationNotify(relationRet);
            Logger.debug(LOG_TAG, "mWXUserListener.OnRelationNotify");
        } else {
            Logger.info(LOG_TAG, "mWXUserListener not set");
        }
    }

    /**
     * 处理微信登录callback回调
     *
     * @return 唤醒结果
     */
    private WakeupRet handleLoginIntent(int wxCallbackFlag, String message, Bundle extras) {

        // Maps the WX auth callback code into a login record for launchWakeupLogin. The returned
        // WakeupRet only announces a URL login.
        Logger.debug(LOG_TAG, "handleLoginIntent errCode: " + wxCallbackFlag);
        // The flag stays set after this call, so later wakeup logins are also counted as type 1 or
        // type 5.
        fromLoginIntent = true;

        // 获取wx有关的相关信息
        String openId = extras.getString("wx_openId");
        String code = extras.getString("wx_code");

        // 设置返回数据
        WakeupRet wakeupRet = new WakeupRet();
        wakeupRet.ret = 0;
        wakeupRet.platform = ePlatform.WX.val();
        wakeupRet.open_id = (openId == null ? "" : openId);
        wakeupRet.flag = eFlag.User_UrlLogin;

        WXUserLoginRet loginRet = new WXUserLoginRet();
        loginRet.open_id = (openId == null ? "" : openId);
        loginRet.code = (code == null ? "" : code);

        // The switch cases 0, -5, -4 and -2 map to success, API not supported, user deny and user
        // cancel. Any other code, such as a bad-parameter error, falls to the generic login
        // failure. Only the success case leaves ret at 0.
        switch (wxCallbackFlag) {
            case 0:
                // 验证成功
                loginRet.ret = 0;
                loginRet.flag = eFlag.Succ;
                loginRet.msg = "wc code:" + code;
                break;
            case -5:
                // 不支持错误（微信版本不支持）
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_NotSupportApi;
                loginRet.msg = "login api unsupport:" + ";" + "errCode: " + wxCallbackFlag + ";" + "errMsg: " + message;
                break;
            case -4:
                // 验证失败(用户拒绝授权)
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_UserDeny;
                loginRet.msg = "user deny this login:" + ";" + "errCode: " + wxCallbackFlag + ";" + "errMsg: "
                        + message;
                break;
            case -2:
                // 验证失败(用户取消)
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_UserCancel;
                loginRet.msg = "user cancle this login:" + ";" + "errCode: " + wxCallbackFlag + ";" + "errMsg: "
                        + message;
                break;
            default:
                // 此外，还有请求参数错误等异常流程
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_LoginFail;
                loginRet.msg = "login failed:" + ";" + "errCode: " + wxCallbackFlag + ";" + "errMsg: " + message;
                break;
        }

        // Only the auth code is kept. The tokens are obtained later when launchWakeupLogin sends a
        // LoginCodeRequest.
        wakeupLoginRet = loginRet;
        return wakeupRet;
    }


    /**
     * Updates the memory cache and the database together, so getLoginRet and a later read from the
     * database return the same record.
     */
    private void saveLoginRet(WXUserLoginRet wxUserLoginRet) {
        Logger.debug(LOG_TAG, "save WXUserLoginRet To DB");
        cachedLoginRet = wxUserLoginRet;
        WXLoginDb.saveLoginRet(wxUserLoginRet);
    }

    /**
     * 转换为基础的结果
     *
     * @return 基本信息
     */
    private UserLoginRet toUserLoginRet(WXUserLoginRet loginRet) {

        // Copies the module record into the platform-neutral UserLoginRet and attaches the access
        // token and refresh token, each with its expiry in epoch seconds.
        Logger.debug(LOG_TAG, "WXUserLoginRet2UserLoginRet");

        // The constructor is given loginRet even when it is null. The null check below only guards
        // adding the tokens.
        UserLoginRet userLoginRet = new UserLoginRet(loginRet);
        userLoginRet.platform = ePlatform.WX.val();

        // The token list gets access first, then refresh, so callers reading it by position see
        // them in that order.
        if (loginRet != null) {
            UserToken accessToken = new UserToken();
            accessToken.type = UserToken.TOKEN_TYPE_WX_ACCESS;
            accessToken.value = loginRet.accessToken;
            accessToken.expiration = loginRet.accessTokenExpire;
            userLoginRet.token.add(accessToken);

            UserToken refreshToken = new UserToken();
            refreshToken.type = UserToken.TOKEN_TYPE_WX_REFRESH;
            refreshToken.value = loginRet.refreshToken;
            refreshToken.expiration = loginRet.refreshTokenExpire;
            userLoginRet.token.add(refreshToken);

            // An expired access token is reported to the caller as User_CheckingToken, and a
            // type-3 refresh starts at once. The refresh uses cachedLoginRet, not the argument,
            // and the 60-second throttle applies. This means getLocalLoginRet can also trigger a
            // network refresh.
            if (eFlag.User_WX_AccessTokenExpired == loginRet.flag) {
                Logger.debug(LOG_TAG, "getWXUserLoginRet, access token expired, ysdk auto refresh");
                userLoginRet.flag = eFlag.User_CheckingToken;
                userLoginRet.msg = loginRet.msg + "ysdk User_CheckingToken now";

                // 刷新token
                refreshToken(3, cachedLoginRet);
            }
        }

        return userLoginRet;
    }

    private IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * 获取环境
     */
    private int checkWXEnv() {
        // Returns 0 when the app is installed and supports the API. Otherwise it returns the first
        // failing check, with installation checked before API support.
        Logger.debug(LOG_TAG, "checkWXEnv");

        int ret = 0;
        if (!wxApi.isWXAppInstalled()) {
            Logger.info("weixin not install");
            ret = eFlag.User_WX_NotInstall;
        } else if (!wxApi.isWXAppSupportAPI()) {
            Logger.info("weixin not support api");
            ret = eFlag.User_WX_NotSupportApi;
        }

        return ret;
    }

    /**
     * 获取缓存的登陆信息
     */
    private WXUserLoginRet readLastLoginRet() {
        // Reads straight from WXLoginDb and does not touch cachedLoginRet. Callers decide whether
        // to cache the result.
        Logger.debug(LOG_TAG, "read Last WXUserLoginRet Form DB");
        return WXLoginDb.readLastLoginRet();
    }

    /**
     * 获取本地登陆信息 判断是否过期
     */
    private WXUserLoginRet getLoginRet() {
        // Loads the record lazily, then rewrites its ret, flag and msg on every call from the
        // current time. The same cached object is changed in place and returned.
        Logger.debug(LOG_TAG, "getWXUserLoginRet");

        if (cachedLoginRet == null) {
            cachedLoginRet = readLastLoginRet();
        }

        // Expiries are in epoch seconds. A refresh token counts as expired one day (86400 s)
        // early. For example, with refreshTokenExpire=2,000,000 the record expires once now passes
        // 1,913,600. An empty refresh token in that branch is read as no stored record.
        long currentTime = System.currentTimeMillis() / 1000;

        // 如果refresh过期，则登录失败
        if (currentTime > cachedLoginRet.refreshTokenExpire - 3600 * 24) {
            if (!CommonUtils.isEmpty(cachedLoginRet.refreshToken)) {
                Logger.debug(LOG_TAG, "UserLoginRet flag：2008;wx refresh token expired！");
                cachedLoginRet.ret = 1;
                cachedLoginRet.flag = 2008;
                cachedLoginRet.msg = "wx refresh token expired!";
            } else {
                Logger.debug(LOG_TAG, "UserLoginRet flag：-2;get login ret failed, on login recrod in db! ");
                cachedLoginRet.ret = 1;
                cachedLoginRet.flag = -2;
                cachedLoginRet.msg = "get login ret failed, on login recrod in db!";
            }
            // access token 过期
        } else if (currentTime > cachedLoginRet.accessTokenExpire - 3600 / 2) {
            cachedLoginRet.ret = 1;
            cachedLoginRet.flag = 2007;
            cachedLoginRet.msg = "wx access token expired！";
        } else {
            // Only this branch leaves ret at 0, which is what localLoginAsync, autoLoginAsync and
            // doQueryUserInfo test for.
            cachedLoginRet.ret = 0;
            cachedLoginRet.flag = 0;
            cachedLoginRet.msg = "wx login succ！";
        }

        return cachedLoginRet;
    }

    /**
     * Runs on the login looper. It either fails at once with a notice and a type-1 stat, or hands
     * an auth request to the WX app, whose reply arrives later as an intent.
     */
    private void doLogin() {

        Logger.debug(LOG_TAG, "loginAsync");

        // This check dereferences wxApi, so the environment check relies on init having created
        // it.
        int retCode = checkWXEnv();

        WXUserLoginRet loginRet = new WXUserLoginRet();
        loginRet.platform = ePlatform.WX.val();

        Logger.debug(LOG_TAG, "code :" + retCode);

        switch (retCode) {
            // 未安装微信
            case eFlag.User_WX_NotInstall:
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_NotInstall;
                loginRet.msg = "Weixin NOT Installed";
                // 通知游戏
                notifyGameLogin(loginRet);
                reportLoginStat(1, loginRet.flag, loginRet.msg, null,
                        System.currentTimeMillis(), true);
                break;
            // 微信API不支持
            case eFlag.User_WX_NotSupportApi:
                loginRet.ret = 1;
                loginRet.flag = eFlag.User_WX_NotSupportApi;
                loginRet.msg = "Weixin API NOT Support";
                // 通知游戏
                notifyGameLogin(loginRet);
                reportLoginStat(1, loginRet.flag, loginRet.msg, null,
                        System.currentTimeMillis(), true);
                break;
            default:
                // 发起微信授权
                SendAuth.Req req = new SendAuth.Req();
                // The transaction value matches the string parseWakeupIntent looks for. That is
                // how the app's reply is routed to handleLoginIntent.
                req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
                req.state = "none";
                req.transaction = "YSDKAuthLogin";

                Logger.debug(LOG_TAG, "wexin sendReq");
                // A true result only means the request was handed to the app. Success or failure
                // comes back through the wakeup intent, not here.
                boolean wxSendReqRet = wxApi.sendReq(req);

                Logger.debug(LOG_TAG, "lauchWXPlatForm wx SendReqRet: " + wxSendReqRet);
                // Only a false return is reported here. A successful send leaves the listener
                // waiting for the intent path.
                if (!wxSendReqRet) {
                    loginRet.ret = 1;
                    loginRet.flag = eFlag.User_WX_LoginFail;
                    loginRet.msg = "Weixin login fail, sendReq false";
                    // 通知游戏
                    notifyGameLogin(loginRet);
                    reportLoginStat(1, loginRet.flag, loginRet.msg, null,
                            System.currentTimeMillis(), true);
                }
                break;

        }
    }

    /**
     * Returns null when the intent has no extras, or when the extras carry neither an onReq
     * callback nor the module's auth transaction. The intent is then not one for this module.
     */
    @Override
    public WakeupRet parseWakeupIntent(Intent intent) {

        Logger.debug(LOG_TAG, "WX handleIntent");
        WakeupRet wakeupRet = null;
        // The extras are copied into a new Bundle, so reads below do not go through the intent
        // again. An exception during the copy is printed, and parsing goes on with whatever was
        // copied.
        Bundle extras = new Bundle();

        try {
            if (intent != null && intent.getExtras() != null) {
                extras.putAll(intent.getExtras());
            } else {
                Logger.info(LOG_TAG, "WX handleIntent Bundle EMPTY");
                return wakeupRet;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only intents carrying the wx_callback key are examined. Other keys alone are ignored.
        if (extras.containsKey("wx_callback")) {

            String wxCallbackFlag = extras.getString("wx_callback");
            String transaction = extras.getString("wx_transaction");
            // getInt returns 0 when the key is absent, so a missing error code reads as success in
            // handleLoginIntent.
            int wxCallbackErrCode = extras.getInt("wx_errCode");
            String message = extras.getString("wx_errStr");

            Logger.debug(LOG_TAG, "handleWXCallback flag: " + wxCallbackErrCode);
            Logger.debug(LOG_TAG, "handleWXCallback wxCallbackFlag: " + wxCallbackFlag);
            Logger.debug(LOG_TAG, "handleWXCallback transaction: " + transaction);

            // The onReq check comes first, so an onReq callback is handled as a wakeup even if its
            // transaction matches the auth value.
            if ("onReq".equals(wxCallbackFlag)) {
                wakeupRet = handleWXOnReq(wxCallbackErrCode, message, extras);
            } else if ("YSDKAuthLogin".equals(transaction)) {
                wakeupRet = handleLoginIntent(wxCallbackErrCode, message, extras);
            }
        }

        return wakeupRet;
    }

    @Override
    public void init() {
        Logger.debug(LOG_TAG, "WXUserModule init start");

        // The SDK object is created and registered only when an app id is configured.
        String appId = YsdkCore.getInstance().getWxAppId();

        if (CommonUtils.isEmpty(appId)) {
            Logger.error("appid may be null");
        } else {
            wxApi = WXAPIFactory.createWXAPI(YsdkCore.getInstance().getAppContext(), appId);
            wxApi.registerApp(appId);
        }

        // Looper 0 serves login and logout, and looper 1 serves local login, wakeup login and
        // user-info queries. After this, the cache is filled through getLoginRet, which also sets
        // its status fields.
        Looper loginLooper = YsdkCore.getInstance().getLooper(0);
        loginHandler = new LoginHandler(loginLooper);
        Looper userLooper = YsdkCore.getInstance().getLooper(1);
        localHandler = new UserHandler(userLooper);

        // 初始化数据
        cachedLoginRet = getLoginRet();

        Logger.debug(LOG_TAG, "WXUserModule init start");
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Picks the stat event from loginType. The types are 1 for first login; 2, 3 and 5 for local;
     * 6, 7 and 8 for launch; 9, 10 and 11 for timer. Any other type counts as first login. The
     * event is then reported with the channel ids.
     */
    protected void reportLoginStat(int loginType, int ret, String msg, Map setting, long startTime, boolean sign) {
        String statEventId = "";
        // For example, the type-7 wakeup token login maps to the LauncherLogin event, and the
        // type-10 auto refresh maps to TimerLogin.
        switch (loginType) {
            case 1:
                statEventId = "YSDK_User_Login_FirstLogin_WX";
                break;
            case 2:
            case 3:
            case 5:
                statEventId = "YSDK_User_Login_LocalLogin_WX";
                break;
            case 6:
            case 7:
            case 8:
                statEventId = "YSDK_User_Login_LauncherLogin_WX";
                break;
            case 9:
            case 10:
            case 11:
                statEventId = "YSDK_User_Login_TimerLogin_WX";
                break;
            default:
                statEventId = "YSDK_User_Login_FirstLogin_WX";
        }

        Map<String, String> uiMap;
        // A caller-supplied map is reused and gets the three keys added to it. A null map gets a
        // fresh HashMap.
        if (setting != null) {
            uiMap = setting;
        } else {
            uiMap = new HashMap<String, String>();
        }
        // The login type is sent as a decimal string under this key.
        uiMap.put("ticket", loginType + "");
        uiMap.put("channel", YsdkCore.getInstance().getChannelId() + "");
        uiMap.put("regChannel", UserApi.getInstance().getRegChannelId() + "");

        StatReporter.reportResult(statEventId, ret, msg, uiMap, startTime, sign);
    }

    /**
     * The listener gets OnLoginNotify and OnRelationNotify. Without one, notices are only logged.
     */
    @Override
    public void setUserListener(UserListener listener) {
        Logger.debug("YSDK_DOCTOR", "WX OK-setUserListener");
        userListener = listener;
    }

    /**
     * Public so other code can push a result. A null record is turned into a login-failure notice,
     * and the record is converted through toUserLoginRet first, which may start a token refresh.
     */
    public void notifyGameLogin(WXUserLoginRet loginRet) {

        if (null == loginRet) {
            loginRet = new WXUserLoginRet();
            loginRet.ret = 1;
            loginRet.flag = eFlag.User_WX_LoginFail;
            loginRet.msg = "notify game login ret is null";
        }

        Logger.debug(LOG_TAG, "notifyGameLogin:" + loginRet.toString());
        if (userListener != null) {
            // The listener is called on whatever thread calls this method, such as a handler
            // looper or the request callback.
            userListener.OnLoginNotify(toUserLoginRet(loginRet));
            Logger.debug(LOG_TAG, "mWXUserListener.OnLoginNotify");
        } else {
            Logger.info(LOG_TAG, "mWXUserListener not set");
        }
    }

    /**
     * Local login runs on the user looper. A true isAutoLogin is sent as arg1=1, which UserHandler
     * routes to autoLoginAsync, and anything else to localLoginAsync.
     */
    @Override
    public void tryLaunchLogin(boolean isAutoLogin) {
        Logger.debug("YSDK_DOCTOR", "WX OK-loginWithLocalRecord");
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = (isAutoLogin ? 1 : 0);
        localHandler.sendMessage(msg);
    }

    /**
     * Posts message 1 to the login looper, which runs doLogin.
     */
    @Override
    public void login() {
        Logger.debug("YSDK_DOCTOR", "WX OK-login");
        Message msg = new Message();
        msg.what = 1;
        loginHandler.sendMessage(msg);
    }

    /**
     * Posts message 4 to the login looper, so logout runs in order with any pending login there.
     */
    @Override
    public void logout() {
        Logger.debug("YSDK_DOCTOR", "WX OK-logout");
        Message msg = new Message();
        msg.what = 4;
        loginHandler.sendMessage(msg);
    }

    /**
     * Posts message 3 to the user looper, which consumes the pending wakeup record in
     * launchWakeupLogin.
     */
    @Override
    public void loginWithLaunchRecord() {
        Logger.debug("YSDK_DOCTOR", "WX OK-loginWithLaunchRecord");
        Message msg = new Message();
        msg.what = 3;
        localHandler.sendMessage(msg);
    }

    /**
     * Runs synchronously on the caller's thread, unlike the message-based methods. It reuses
     * getLoginRet's expiry checks.
     */
    @Override
    public UserLoginRet getLocalLoginRet() {

        Logger.debug("YSDK_DOCTOR", "WX OK-getLoginRecord");
        return toUserLoginRet(getLoginRet());
    }

    /**
     * Returns the pending wakeup record, or null once launchWakeupLogin or doLogout has cleared
     * it. The module record is returned without conversion through toUserLoginRet.
     */
    @Override
    public UserLoginRet getLaunchLoginRet() {
        return wakeupLoginRet;
    }

    /**
     * Posts message 5 to the user looper, which runs doQueryUserInfo.
     */
    @Override
    public void queryUserInfo() {
        Logger.debug("YSDK_DOCTOR", "WX OK-queryUserInfo");
        Message msg = new Message();
        msg.what = 5;
        localHandler.sendMessage(msg);
    }

    /**
     * 自动登陆
     */
    public void autoLoginAsync() {
        // Same three-way choice as localLoginAsync, but with the timer login types: 9 for a token
        // check, 10 for a refresh, and 11 for the failure stat. Type 9 and type 10 network errors
        // restart the auto-login task in LoginCallback.
        Logger.debug(LOG_TAG, "autoLoginAsync");

        // getLoginRet never returns null when a record exists, so the null checks below only
        // matter for the later conditions.
        WXUserLoginRet localLoginRet = getLoginRet();

        Logger.debug(LOG_TAG, "" + localLoginRet.toString());

        // A valid record is checked against the server with the stored tokens. The reply replaces
        // the record through LoginCallback.
        if (localLoginRet != null && localLoginRet.ret == 0) {
            Logger.debug(LOG_TAG, "REQUEST_TICKET_AUTO_LOGIN");

            final LoginRequestState state = new LoginRequestState();
            state.startTime = System.currentTimeMillis();
            state.loginType = 9;
            state.loginRet = localLoginRet;

            RequestCallback requestCallback = new LoginCallback(state);

            LoginTokenRequest request = new LoginTokenRequest(localLoginRet.open_id, localLoginRet.accessToken,
                    localLoginRet.refreshToken, 1, requestCallback);
            RequestDispatcher.getInstance().sendRequest(request);
        } else if (localLoginRet != null && eFlag.User_WX_AccessTokenExpired == localLoginRet.flag) {
            refreshToken(10, localLoginRet);
        } else {
            // The failure is sent to the listener and reported as type 11, with the current time
            // as start.
            WXUserLoginRet failLoginRet = new WXUserLoginRet();
            failLoginRet.platform = ePlatform.WX.val();
            failLoginRet.ret = 1;
            failLoginRet.flag = eFlag.User_LocalTokenInvalid;
            failLoginRet.msg = "wx local token invalid";
            notifyGameLogin(failLoginRet);
            reportLoginStat(11, failLoginRet.flag, failLoginRet.msg, null,
                    System.currentTimeMillis(), true);
        }
    }

    /**
     * 使用token进行本地登陆处理
     */
    public void localLoginAsync() {
        // Runs the checks used by autoLoginAsync, but with the local login types: 2 for a token
        // check, 3 for a refresh and 5 for the failure stat. Network errors here are notified to
        // the listener rather than retried.
        Logger.debug(LOG_TAG, "localLoginAsync");

        WXUserLoginRet localLoginRet = getLoginRet();

        // Type 2 sends a token check with the stored open id, access token and refresh token.
        if (localLoginRet != null && localLoginRet.ret == 0) {
            Logger.debug(LOG_TAG, "REQUEST_TICKET_CHECK_TOKEN");
            final LoginRequestState state = new LoginRequestState();
            state.startTime = System.currentTimeMillis();
            state.loginType = 2;
            state.loginRet = localLoginRet;

            RequestCallback requestCallback = new LoginCallback(state);

            LoginTokenRequest request = new LoginTokenRequest(localLoginRet.open_id, localLoginRet.accessToken,
                    localLoginRet.refreshToken, 1, requestCallback);
            RequestDispatcher.getInstance().sendRequest(request);
        } else if (localLoginRet != null && eFlag.User_WX_AccessTokenExpired == localLoginRet.flag) {
            refreshToken(3, localLoginRet);
        } else {
            // Reported as type 5, which also maps to the LocalLogin stat event.
            WXUserLoginRet failLoginRet = new WXUserLoginRet();
            failLoginRet.platform = ePlatform.WX.val();
            failLoginRet.ret = 1;
            failLoginRet.flag = eFlag.User_LocalTokenInvalid;
            failLoginRet.msg = "wx local token invalid";
            notifyGameLogin(failLoginRet);
            reportLoginStat(5, failLoginRet.flag, failLoginRet.msg, null,
                    System.currentTimeMillis(), true);
        }
    }

    /**
     * 使用wakeup时，进行拉起登陆
     */
    private void launchWakeupLogin() {
        // Chooses a path from what the pending wakeup record holds. It tries tokens first, then an
        // auth code, else it fails. The record is cleared afterward whichever path ran.
        Logger.debug(LOG_TAG, "launchLoginAsync");

        // access token有效，直接登陆
        if (wakeupLoginRet != null && !CommonUtils.isEmpty(wakeupLoginRet.accessToken)
                && !CommonUtils.isEmpty(wakeupLoginRet.refreshToken)) {

            Logger.debug(LOG_TAG, "REQUEST_TICKET_WAKEUP_TOKEN_LOGIN");

            // The request state keeps its own reference to the record, so clearing wakeupLoginRet
            // below does not affect the callback.
            final LoginRequestState state = new LoginRequestState();
            state.loginRet = wakeupLoginRet;
            state.startTime = System.currentTimeMillis();
            state.loginType = 7;

            RequestCallback requestCallback = new LoginCallback(state);

            LoginTokenRequest request = new LoginTokenRequest(wakeupLoginRet.open_id, wakeupLoginRet.accessToken,
                    wakeupLoginRet.refreshToken, 0, requestCallback);
            RequestDispatcher.getInstance().sendRequest(request);

        } else if (wakeupLoginRet != null && !CommonUtils.isEmpty(wakeupLoginRet.code)) {
            Logger.debug(LOG_TAG, "REQUEST_TICKET_WAKEUP_CODE_LOGIN");

            final LoginRequestState state = new LoginRequestState();
            state.startTime = System.currentTimeMillis();
            // A code from the module's own auth request counts as a first login (type 1). Any
            // other code counts as a launch login (type 6).
            if (fromLoginIntent) {
                state.loginType = 1;
            } else {
                state.loginType = 6;
            }
            state.loginRet = wakeupLoginRet;

            RequestCallback requestCallback = new LoginCallback(state);

            // The code request is sent with an empty string as its first argument, and only the
            // auth code as the credential.
            LoginCodeRequest request = new LoginCodeRequest("", wakeupLoginRet.code, requestCallback);
            RequestDispatcher.getInstance().sendRequest(request);
        }
        // 拉起登陆的token不可用
        else {
            Logger.debug(LOG_TAG, "wake up login failed, token is not good!");

            WXUserLoginRet failLoginRet = new WXUserLoginRet();
            failLoginRet.ret = 1;
            failLoginRet.platform = ePlatform.WX.val();
            failLoginRet.msg = "wake up login failed, token is not good!";
            notifyGameLogin(failLoginRet);
            // The failure is reported as type 5 after an auth intent, and type 8 otherwise.
            reportLoginStat(
                    (fromLoginIntent ? 5 : 8),
                    failLoginRet.flag, failLoginRet.msg, null, System.currentTimeMillis(), true);
        }

        // 清空wakeup
        wakeupLoginRet = null;
    }

    /**
     * 执行退出
     */
    private void doLogout() {
        // Clears the stored records, the memory cache and the pending wakeup record, then
        // unregisters from the WX SDK.
        Logger.debug(LOG_TAG, "logoutAsync");

        // deleteAll returns the number of removed rows, which is only logged.
        int num = WXLoginDb.deleteAll();

        cachedLoginRet = null;

        // 清空wakeup
        wakeupLoginRet = null;

        Logger.info("logoutAsync userNum:" + num);

        // 向微信注销
        getWxApi().unregisterApp();
    }

    /**
     * Runs on the user looper. A profile request is sent only when getLoginRet says the stored
     * tokens are usable. Otherwise the listener gets a relation failure at once.
     */
    private void doQueryUserInfo() {
        Logger.debug(LOG_TAG, "queryUserInfoAsync");

        final QueryUserInfoState state = new QueryUserInfoState();
        state.startTime = System.currentTimeMillis();

        WXUserLoginRet localLoginRet = getLoginRet();

        // Only ret==0 passes. A record that has just been marked access-expired does not trigger a
        // refresh here; it is reported as an invalid local token.
        if (localLoginRet.ret == 0) {
            RequestCallback requestCallback = new QueryUserInfoCallback(state);

            UserInfoRequest request = new UserInfoRequest(localLoginRet.open_id, localLoginRet.accessToken,
                    requestCallback);
            RequestDispatcher.getInstance().sendRequest(request);

        } else {
            Logger.debug(LOG_TAG, "get local wechat record failed");
            UserRelationRet userRelationRet = new UserRelationRet();
            userRelationRet.ret = 1;
            userRelationRet.flag = eFlag.User_LocalTokenInvalid;
            userRelationRet.msg = "get local wechat record failed";
            // 通知游戏
            notifyGameRelation(userRelationRet);
            StatReporter.reportResult("YSDK_User_UserInfo_WX", userRelationRet.flag, userRelationRet.msg, null,
                    System.currentTimeMillis(), true);
        }
    }

    /**
     * 查用户信息的状态
     */
    private class QueryUserInfoState {
        /**
         * Epoch milliseconds when the query began, passed to StatReporter as the start time.
         */
        public long startTime;
    }

    //LoginHandler
    private class LoginHandler extends Handler {

        public LoginHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on looper 0. It handles only login (1) and logout (4), and ignores other codes.
         */
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:

                    Logger.debug(LOG_TAG, "loginAsync");
                    doLogin();

                    break;
                case 4:
                    Logger.debug(LOG_TAG, "MSG_UI_USER_WX_LOGOUT");
                    doLogout();
                    break;
                default:
                    break;
            }
        }
    }

    //UserHandler
    private class UserHandler extends Handler {

        public UserHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on looper 1. It handles local login (2), wakeup login (3) and user-info queries
         * (5).
         */
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // arg1 holds 1 for an auto login, set by tryLaunchLogin.
                    if (msg.arg1 > 0) {
                        Logger.info(LOG_TAG, "localLoginAsync is auto!!!");
                        autoLoginAsync();
                    } else {
                        Logger.info(LOG_TAG, "localLoginAsync is not auto!!!");
                        localLoginAsync();
                    }
                    break;
                case 3:
                    launchWakeupLogin();
                    break;
                case 5:
                    doQueryUserInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 登录状态
     */
    protected class LoginRequestState {
        /**
         * Starts as an empty record. LoginCallback replaces it with the record it builds from the
         * response.
         */
        public WXUserLoginRet loginRet = new WXUserLoginRet();
        public String code = "";
        public String token = "";
        public long startTime;

        public String transaction = "";
        public String message = "";
        /**
         * Chooses the stat event in reportLoginStat, and whether a network failure restarts the
         * auto-login task.
         */
        public int loginType = 0;
    }


    /**
     * 登录信息回调处理
     */
    private class LoginCallback implements RequestCallback {
        /**
         * Holds the login type and start time from the request that created this callback.
         */
        private LoginRequestState requestState;

        public LoginCallback(LoginRequestState requestState) {
            this.requestState = requestState;
        }

        /**
         * Builds a new record from the server response. On success, it saves it, notifies the
         * listener and reports stats. On failure, it reports stats, then either restarts
         * auto-login or notifies the listener.
         */
        public void onResponse(LoginResponse response) {
            Logger.debug(LOG_TAG, "loginType:" + requestState.loginType);
            Logger.debug(LOG_TAG, response.toString());

            WXUserLoginRet loginRet = new WXUserLoginRet();
            loginRet.ret = response.ret;

            // On success, the state's original record is replaced rather than merged, so fields
            // from the old record, such as code, are not carried over.
            if (response.ret == 0) {
                loginRet.flag = eFlag.Succ;
                loginRet.msg = "wx first login succ, get login info!";
                loginRet.accessToken = response.accessToken;

                long currentTime = System.currentTimeMillis() / 1000;

                // expiresIn is in seconds from now. If it is missing or zero, two hours are
                // assumed. For example, now=1,000,000 and expiresIn=0 gives 1,007,200.
                if (response.expiresIn > 0) {
                    loginRet.accessTokenExpire = response.expiresIn + currentTime;
                } else {
                    loginRet.accessTokenExpire = currentTime + 3600 * 2;
                }

                loginRet.open_id = response.openId;
                loginRet.pf = response.pf;
                loginRet.pf_key = response.pfKey;
                loginRet.refreshToken = response.refreshToken;
                // The refresh token expiry is not taken from the response. It is set to 30 days
                // (2,592,000 s) from now, and getLoginRet treats it as expired one day before
                // that.
                loginRet.refreshTokenExpire = currentTime + 3600 * 24 * 30;
                requestState.loginRet = loginRet;

                // The record is saved before notifying, so a listener that calls getLocalLoginRet
                // sees the new tokens.
                saveLoginRet(loginRet);
                notifyGameLogin(loginRet);
                reportLoginStat(requestState.loginType, loginRet.flag, loginRet.msg, null,
                        requestState.startTime, true);

            } else {

                // The failure stat uses the response's own flag and message, and is sent on both
                // failure paths below.
                reportLoginStat(requestState.loginType, response.flag, response.msg, null,
                        requestState.startTime, true);

                // 自动登陆失败
                if ((9 == requestState.loginType
                        || 10 == requestState.loginType)
                        && (eFlag.NetWorkException == response.flag
                        || eFlag.NetWorkTimeout == response.flag
                        || eFlag.HttpSatutsError == response.flag)) {
                    // Auto-login types 9 and 10 with a network, timeout or HTTP status error
                    // restart the auto-login task if it exists. The listener is not told in that
                    // case.
                    BaseTask autoLoginTask = TaskExecutor.getInstance().getTask("YSDKAutoLogin");
                    if (null != autoLoginTask) {
                        autoLoginTask.restart();
                    }
                } else {
                    // All other failures, including any failure of types 2, 3, 6 and 7, go to the
                    // listener with the server's flag and message.
                    loginRet.ret = 1;
                    loginRet.flag = response.flag;
                    loginRet.msg = response.msg;
                    requestState.loginRet = loginRet;
                    notifyGameLogin(requestState.loginRet);
                }
            }
        }

        /**
         * The request layer calls this generic overload, and the cast assumes only token and code
         * requests are bound to this callback.
         */
        @Override
        public void onResponse(Object data) {
            onResponse((LoginResponse) data);
        }
    }

    /**
     * 查用户信息的回调处理
     */
    private class QueryUserInfoCallback implements RequestCallback {

        /**
         * Holds the start time of the query for the stat report.
         */
        private QueryUserInfoState state;

        public QueryUserInfoCallback(QueryUserInfoState state) {
            this.state = state;
        }

        /**
         * Turns the profile response into a relation result with info_type 1. It always notifies
         * the listener and reports the YSDK_User_UserInfo_WX event, whatever the outcome.
         */
        public void onResponse(UserInfoResponse response) {
            Logger.debug(LOG_TAG, response.toString());

            UserRelationRet userRelationRet = new UserRelationRet();
            userRelationRet.info_type = 1;
            // A response with ret 0 but no person is still a failure, flagged as
            // User_RelationNoPerson.
            if (response.ret == 0) {

                // At most one person is added, the signed-in user.
                if (response.person != null) {
                    userRelationRet.ret = 0;
                    userRelationRet.flag = eFlag.Succ;
                    userRelationRet.msg = "wx query user info succ!";

                    userRelationRet.persons.add(response.person);

                } else {
                    userRelationRet.ret = 1;
                    userRelationRet.flag = eFlag.User_RelationNoPerson;
                    userRelationRet.msg = response.toString();
                }
            } else {
                userRelationRet.ret = 1;
                userRelationRet.flag = response.flag;
                userRelationRet.msg = response.toString();
            }

            // 通知游戏
            notifyGameRelation(userRelationRet);
            // The elapsed time is measured from when doQueryUserInfo built the state, not from
            // when the request was dispatched.
            StatReporter.reportResult("YSDK_User_UserInfo_WX", userRelationRet.flag, userRelationRet.msg, null,
                    state.startTime, true);

        }

        /**
         * The request layer calls this generic overload, and the cast assumes only UserInfoRequest
         * is bound to this callback.
         */
        @Override
        public void onResponse(Object data) {
            onResponse((UserInfoResponse) data);
        }
    }
}
