package com.tencent.ysdk.libware.util;

public class StringUtil {
    /**
     * 空串、空白串和"null"都视为空
     */
    public static boolean isEmpty(String str) {
        if (null == str || str.trim().equals("") || str.trim().equals("null")) {
            return true;
        } else {
            return false;
        }
    }
}
