/*
 * Base for loadable modules: an optional registry name and an empty init hook.
 */
package com.tencent.ysdk.module;

/**
 * 各个加载模块基类
 */
public abstract class BaseModule {
    public String moduleName = null;

    public void init() {
    }
}
