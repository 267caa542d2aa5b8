/*
 * Bridges JavaScript calls from the H5 payment page to the SDK. Each exposed method posts its work
 * to the hosting NsdkH5WebView's UI thread. From there it reports a pay result through
 * webView.nsdk and closes the page, or it records the payment type that H5WebClient later reads
 * when it intercepts a payment URL.
 */
package com.tordetix.nsdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class H5JsInterface {

    final NsdkH5WebView webView;
    Context context;

    public H5JsInterface(NsdkH5WebView webView, Context context) {
        this.webView = webView;
        this.context = context;
    }

    @JavascriptInterface
    public void back() {
        // The work is posted with runOnUiThread because it touches the activity and calls finish,
        // and a JavascriptInterface method is not called on the UI thread.
        this.webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, "支付取消");
                webView.finish();
            }
        });
    }

    @JavascriptInterface
    public void callback(final String code, final String msg) {
        this.webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's result codes map to pay outcomes: "200" is success, "201" is failure
                // and "203" is cancel. An empty msg is replaced by a default text for that
                // outcome, and any other code sends no pay callback.
                if (code.equals("200"))
                    webView.nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, TextUtils.isEmpty(msg) ? "支付成功" : msg);
                else if (code.equals("201"))
                    webView.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, TextUtils.isEmpty(msg) ? "支付失败" : msg);
                else if (code.equals("203"))
                    webView.nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, TextUtils.isEmpty(msg) ? "支付取消" : msg);

                // These two lines run whatever the code was, so the toast shows the raw msg and
                // code, and the page closes.
                Toast.makeText(context, msg + "||" + code, Toast.LENGTH_LONG).show();
                webView.finish();
            }
        });
    }

    @JavascriptInterface
    public void type(final String type) {
        this.webView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty type leaves the previously stored webView.type as it was.
                if (!type.equals("")) {
                    webView.type = type;
                    if (webView.type.equals("13"))
                        if (!webView.isWxAppInstalled())
                            Toast.makeText(webView.context, "微信未安装", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
