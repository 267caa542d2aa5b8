/*
 * Gives callers one place to set a crash-report listener and forwards it to the module
 * ModuleManager holds under "bugly", if that module implements BuglyProvider. The provider is
 * looked up only once, when the singleton is first built, and that lookup may load and init the
 * module.
 */
package com.tencent.ysdk.module.bugly;

import com.tencent.ysdk.module.BaseModule;
import com.tencent.ysdk.module.ModuleManager;

public class BuglyApi {
    private static volatile BuglyApi instance = null;
    private BuglyProvider buglyImpl = null;

    private BuglyApi() {
    }

    public static BuglyApi getInstance() {
        if (instance == null) {
            synchronized (BuglyApi.class) {
                if (instance == null) {
                    BuglyApi buglyApi = new BuglyApi();

                    ModuleManager moduleManager = ModuleManager.getInstance();
                    if (moduleManager != null) {
                        BaseModule moduleBase = moduleManager.getModule("bugly");

                        if (moduleBase != null
                                && moduleBase instanceof BuglyProvider) {
                            buglyApi.buglyImpl = (BuglyProvider) moduleBase;
                        }
                    }
                    instance = buglyApi;
                }
            }
        }
        return instance;
    }

    /**
     * When no provider was bound, the listener is dropped without notice.
     */
    public void setBuglyListener(BuglyListener buglyListener) {
        if (buglyImpl != null) {
            buglyImpl.setBuglyListener(buglyListener);
        }
    }
}
