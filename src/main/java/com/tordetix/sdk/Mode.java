/*
 * Chooses between release and debug; SdkConfig.applyMode picks endpoint hosts from it.
 */
package com.tordetix.sdk;

public enum Mode {
    /**
     * 正式
     */
    release,
    /**
     * 调试
     */
    debug
}
