/*
 * Keeps one shared registry of SDK modules, each created by reflection from a fixed table of keys
 * to class names. getModule returns a cached module or, on first request, loads the class, calls
 * its init and stores the result under the key. loadAllModules does this eagerly for each table
 * entry in a fixed order, and loads a key again even when it is cached, replacing the earlier
 * instance. A failed load is only logged, so getModule then returns null.
 */
package com.tencent.ysdk.module;

import android.app.Activity;

import com.tencent.ysdk.libware.util.Logger;

import java.util.HashMap;

public class ModuleManager {
    private static volatile ModuleManager instance = null;

    /**
     * Maps each module key to the fully qualified class to instantiate; loadModuleByKey takes
     * class names only from here.
     */
    private static final HashMap moduleClassNames = new HashMap();

    static {
        moduleClassNames.put("user_qq", "com.tencent.ysdk.module.user.impl.qq.QQUserModule");
        moduleClassNames.put("user_wx", "com.tencent.ysdk.module.user.impl.wx.WXUserModule");
        moduleClassNames.put("user", "com.tencent.ysdk.module.user.impl.UserModule");
        moduleClassNames.put("stat", "com.tencent.ysdk.module.stat.impl.StatModule");
        moduleClassNames.put("bugly", "com.tencent.ysdk.module.bugly.impl.BuglyModule");
        moduleClassNames.put("pay", "com.tencent.ysdk.module.pay.impl.PayModule");
    }

    private final HashMap modules = new HashMap();

    private ModuleManager() {
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the lock lets only one thread create it.
     */
    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    private void registerModule(String key, BaseModule module) {
        // Stores the module under the explicit key when one is given, else under the module's own
        // name; a null module, or no key and no name, stores nothing.
        if (module != null && (module.moduleName != null || key != null)) {
            String mkey = key == null ? module.moduleName : key;
            modules.put(mkey, module);
        }
    }

    private void loadModule(String moduleName, String moduleClassName) {
        try {
            Logger.debug("ModuleManager", "loadModuleByClassName:" + moduleClassName);
            Class moduleClass = Class.forName(moduleClassName);

            // newInstance needs an accessible no-argument constructor; without one,
            // InstantiationException or IllegalAccessException is caught below.
            Object moduleObj = moduleClass.newInstance();
            if (moduleObj instanceof BaseModule) {
                BaseModule module = (BaseModule) moduleObj;
                // init runs before registration, so getModule can see a module only after its init
                // has returned.
                module.init();
                registerModule(moduleName, module);
                return;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Reached on any caught exception or when the class is not a BaseModule; nothing is
        // registered in either case.
        Logger.error("ModuleManager", moduleClassName + "load failed.");
    }

    private void loadModuleByKey(String key) {
        String className = (String) moduleClassNames.get(key);
        loadModule(key, className);
    }

    /**
     * For example, the first getModule("pay") misses the cache, builds and inits PayModule, stores
     * it under "pay" and returns it; later calls return that same object.
     */
    public BaseModule getModule(String key) {
        BaseModule module = (BaseModule) modules.get(key);
        if (module == null) {
            loadModuleByKey(key);
            module = (BaseModule) modules.get(key);
        }
        return module;
    }

    /**
     * The activity argument is not used; stat loads first, and the QQ and WX user modules load
     * before the general user module.
     */
    public void loadAllModules(Activity activity) {
        loadModuleByKey("stat");
        loadModuleByKey("user_qq");
        loadModuleByKey("user_wx");

        loadModuleByKey("user");
        loadModuleByKey("bugly");
        loadModuleByKey("pay");
    }
}
