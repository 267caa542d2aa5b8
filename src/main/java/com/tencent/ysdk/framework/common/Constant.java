/*
 * Holds the Android package names of QQ and WeChat, used for install and version checks, plus
 * integer ids for QQ check APIs and upper bounds for QQ and WeChat API ids.
 */
package com.tencent.ysdk.framework.common;

public class Constant {
    public static final String QQ_PKG_NAME = "com.tencent.mobileqq";
    public static final String WX_PKG_NAME = "com.tencent.mm";

    public static class ApiName {

        public final static int CHECK_SEND_QQ_PHOTO_API = 0;
        public final static int CHECK_JOIN_QQ_GROUP_API = 1;
        public final static int CHECK_ADD_QQ_FRIEND_API = 2;
        public final static int CHECK_BIND_QQ_GROUP_API = 3;
        /**
         * Unlike the ids above, these two bounds are not final.
         */
        public static int MAX_QQ_API   = 10000;
        public static int MAX_WX_API   = 20000;
    }


}
