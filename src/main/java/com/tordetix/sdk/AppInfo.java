/*
 * Plain holder for the game's identity, key, extra data and screen orientation.
 */
package com.tordetix.sdk;

public class AppInfo {
    /**
     * 游戏id
     */
    public String appId;
    public String appKey;
    /**
     * 扩展数据
     */
    public String ext;
    /**
     * 是否竖屏
     */
    public boolean isPortait;
}
