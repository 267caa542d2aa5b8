package com.tencent.ysdk.libware.util;

import android.os.Bundle;

import java.util.HashMap;

public class CommonUtils {
    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    /**
     * 把拉起Intent中的参数转为键值对
     */
    public static HashMap<String, String> bundleToExtInfo(Bundle bundle) {
        HashMap<String, String> extInfo = new HashMap<String, String>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                extInfo.put(key, value == null ? "" : String.valueOf(value));
            }
        }
        return extInfo;
    }
}
