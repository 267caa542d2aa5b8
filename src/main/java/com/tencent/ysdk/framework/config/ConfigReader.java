package com.tencent.ysdk.framework.config;

import android.app.Activity;

import com.tencent.ysdk.libware.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取assets中的YSDK配置文件(ysdkconf.ini，每行 KEY=VALUE)
 */
public class ConfigReader {
    public static final String CONFIG_FILE = "ysdkconf.ini";

    private static volatile Properties config = new Properties();

    public static void load(Activity act) {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = act.getAssets().open(CONFIG_FILE);
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("ConfigReader", "read " + CONFIG_FILE + " failed");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        config = props;
    }

    public static String get(String key, String def) {
        String value = config.getProperty(key);
        return value == null ? def : value.trim();
    }

    public static boolean getBoolean(String key, String def) {
        return "true".equalsIgnoreCase(get(key, def));
    }
}
