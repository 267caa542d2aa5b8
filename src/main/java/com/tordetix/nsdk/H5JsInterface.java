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
        this.webView.nsdk.onPayCallback(32, "支付取消");
        this.webView.finish();
    }

    @JavascriptInterface
    public void callback(final String code, final String msg) {

        if (code.equals("200"))
            this.webView.nsdk.onPayCallback(30, TextUtils.isEmpty(msg) ? "支付成功" : msg);
        else if (code.equals("201"))
            this.webView.nsdk.onPayCallback(31, TextUtils.isEmpty(msg) ? "支付失败" : msg);
        else if (code.equals("203"))
            this.webView.nsdk.onPayCallback(32, TextUtils.isEmpty(msg) ? "支付取消" : msg);

        Toast.makeText(context, msg + "||" + code, Toast.LENGTH_LONG).show();
        this.webView.finish();
    }

    @JavascriptInterface
    public void type(final String type) {
        if (!type.equals("")) {
            this.webView.type = type;
            if (this.webView.type.equals("13"))
                if (!this.webView.isWxAppInstalled())
                    Toast.makeText(this.webView.context, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }
}
