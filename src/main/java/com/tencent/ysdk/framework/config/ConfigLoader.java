package com.tencent.ysdk.framework.config;

/**
 * 加载由配置得出的运行设置：YSDK后台地址(YSDK_URL)
 */
public class ConfigLoader {
    public static final String KEY_YSDK_URL = "YSDK_URL";

    private static volatile ConfigLoader instance = null;
    private String serverUrl = "";

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    public void load() {
        String url = ConfigReader.get(KEY_YSDK_URL, "");
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        serverUrl = url;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
