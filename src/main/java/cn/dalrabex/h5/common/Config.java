/*
 * Shared constants and static state for the payment flow: result codes passed to
 * PayResultListener, the log tag, and the hasPay flag that ties a signing request to the order
 * query after it.
 */
package cn.dalrabex.h5.common;

public class Config {

    /**
     * SDK版本号
     */
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;


    // TAG
    public static final String TAG = "yhwxp";
    // SERVICE
    public static String SERVICE = "http://service.example";
    public static Boolean hasPay = false;
    public static String preUrl;
    public static String queryUrl;
    public static final int PAY_FAIL = 100;
    public static final int PAY_SUCCESS = 101;
    public static final int PAY_CANCEL = 102;

    public static String getPreUrl(String SERVICE) {
        return SERVICE + "pay/sign/wechat";
    }
    public static String getQueryUrl(String SERVICE) {
        return SERVICE + "pay/query/wechat";
    }

}
