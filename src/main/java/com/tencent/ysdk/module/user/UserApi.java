/*
 * Gives one shared entry point to the module registered under "user" in ModuleManager, and
 * forwards login, logout, intent, activity-result, lifecycle and query calls to it. When no such
 * module was found, each call does nothing or returns a neutral value: ePlatform.None, an empty
 * string, false, or a login record whose ret is 1. It also keeps a static list of internal login
 * listeners that other modules, such as the stat module, add themselves to. That list is shared by
 * all callers and handed out directly.
 */
package com.tencent.ysdk.module.user;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.eFlag;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.util.Logger;
import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

import java.util.ArrayList;

public class UserApi
{
    /*
     * 用户模块日志TAG
     */
    public static final String LOG_TAG = "UserAPI";

    /*
     * 唯一实例
     */
    private static volatile UserApi instance = null;

    /*
     * 内部登录监听列表
     */
    private static volatile ArrayList innerListeners = new ArrayList();

    /*
     * 平台模块
     */
    private IUserModule module;

    /**
     * Returns the live list, not a copy, so a caller's changes affect every later registration.
     */
    public static ArrayList getInnerListener()
    {
        return innerListeners;
    }

    /*
     * 获取唯一实例
     */
    public static UserApi getInstance()
    {
        if (instance == null)
        {
            synchronized (UserApi.class)
            {
                /*
                 * 二次检查锁定
                 */
                if (instance == null)
                {
                    UserApi i = new UserApi();
                    ModuleManager mgr = ModuleManager.getInstance();
                    if (mgr != null)
                    {
                        // The module is bound only when the instance is first created. A module
                        // registered later is never picked up, and the API then stays a no-op.
                        BaseModule module = mgr.getModule("user");
                        if (module != null && module instanceof IUserModule)
                        {
                            i.module = (IUserModule) module;
                        }
                    }
                    // Published only after the module field is set; volatile makes the unlocked
                    // first check in the double-checked lock safe.
                    instance = i;
                }
            }
        }

        return instance;
    }

    private UserApi() {}

    /*
     * 添加内部登录监听
     */
    public static boolean setUserInnerListener(UserInnerListener innerListener)
    {
        boolean result = true;
        // A null listener returns false. A listener already in the list, judged by contains and so
        // by equals, also returns false and is not added twice.
        if (innerListener != null && innerListeners != null)
        {
            if (innerListeners.contains(innerListener))
            {
                result = false;
                Logger.info(LOG_TAG, "add innerListener again");
            }
            else
            {
                Logger.info(LOG_TAG, "add innerListener");
                innerListeners.add(innerListener);
            }
        }
        else
        {
            result = false;
            Logger.info(LOG_TAG, "mInnerListener or innerListener is null");
        }

        return result;
    }

    /*
     * 自动登录
     */
    public void autoLogin()
    {
        if (module != null)
        {
            module.autoLogin();
        }
    }

    /*
     * 获取拉起的平台
     */
    public ePlatform getLaunchPlatform()
    {
        if (module != null)
        {
            return module.getLaunchPlatform();
        }
        return ePlatform.None;
    }

    /*
     * 获取当前登录的平台
     */
    public ePlatform getLoginPlatform()
    {
        if (module != null)
        {
            return module.getLoginPlatform();
        }

        return ePlatform.None;
    }

    // 通过传入对象拿数据
    public int getLoginRecord(UserLoginRet ret)
    {
        // Fills the caller's object instead of returning a record, and returns its platform value;
        // ret must be non-null.
        if (module != null)
        {
            UserLoginRet info = module.getLoginRecord();
            // copy rebuilds the token list from new UserToken objects, so ret holds no token
            // object shared with the module's record.
            ret.copy(info);
            return ret.platform;
        }
        else
        {
            // Without a module, the record is marked as a failure with a local-token-invalid flag
            // and no platform.
            ret.platform = ePlatform.None.val();
            ret.ret = 1;
            ret.flag = eFlag.User_LocalTokenInvalid;
            return ePlatform.None.val();
        }
    }

    /*
     * 获取上一次登录成功的记录
     */
    public UserLoginRet getLoginRecord()
    {
        UserLoginRet ret = null;
        if (module != null)
        {
            ret = module.getLoginRecord();
        }
        else
        {
            // Without a module, a fresh record with ret 1 marks the failure, so this path never
            // returns null.
            ret = new UserLoginRet();
            ret.ret = 1;
        }
        return ret;
    }

    /*
     * 获取注册渠道信息
     */
    public String getRegChannelId()
    {
        if (module != null)
        {
            return module.getRegChannelId();
        }
        return "";
    }

    /*
     * 处理拉起消息
     */
    public void handleIntent(Intent intent)
    {
        if (module != null)
        {
            module.handleIntent(intent);
        }
    }

    /*
     * 召起登录
     */
    public void login(ePlatform platform)
    {
        if (module != null)
        {
            module.login(platform);
        }
    }

    /*
     * 退出登录
     */
    public void logout()
    {
        if (module != null)
        {
            module.logout();
        }
    }

    /*
     * 结果处理
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (module != null)
        {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*
     * 生命周期 onPause
     */
    public void onPause(Activity activity)
    {
        if (module != null)
        {
            module.onPause(activity);
        }
    }

    /*
     * 生命周期 onResume
     */
    public void onResume(Activity activity)
    {
        if (module != null)
        {
            module.onResume(activity);
        }
    }

    /*
     * 查询当前用户信息
     */
    public void queryUserInfo(ePlatform ePlatform)
    {
        if (module != null)
        {
            module.queryUserInfo(ePlatform);
        }
    }

    /*
     * 设置用户回调接口
     */
    public void setUserListener(UserListener userListener)
    {
        if (module != null)
        {
            module.setUserListener(userListener);
        }
    }

    /*
     * 切换用户
     */
    public boolean switchUser(boolean allowChange)
    {
        if (module != null)
        {
            // Returns false when there is no module to do the switch.
            return module.switchUser(allowChange);
        }
        return false;
    }
}
