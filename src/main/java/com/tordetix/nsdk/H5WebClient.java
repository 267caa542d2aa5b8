/*
 * Drives page loading for the H5 payment activity. It shows a loading dialog while a page loads
 * and hides it when the page finishes. URLs in the weixin and alipays payment schemes are handed
 * to an external app through ACTION_VIEW intents. Every other URL is loaded into h5WebView. The
 * weixin branch depends on webView.type, which H5JsInterface.type sets from the page.
 */
package com.tordetix.nsdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class H5WebClient extends WebViewClient {

    final NsdkH5WebView webView;

    H5WebClient(NsdkH5WebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Dismissing here pairs with onPageStarted, so the dialog stays visible only between the
        // start and finish of a load.
        if (this.webView.h5ProgressDialog.isShowing())
            this.webView.h5ProgressDialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The showing check stops a second dialog from opening on redirects. The field is then
        // replaced with the new dialog, so onPageFinished dismisses that one.
        if (!this.webView.h5ProgressDialog.isShowing())
            this.webView.h5ProgressDialog = ProgressDialog.show(this.webView.context,
                    null, "正在加载...");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("weixin://wap/pay?")) {
            // When the stored type is "13" and isWxAppInstalled is false, the view steps back one
            // page (if it can) instead of firing the intent.
            if ("13".equals(this.webView.type) && !this.webView.isWxAppInstalled()) {
                if (this.webView.h5WebView.canGoBack()) this.webView.h5WebView.goBack();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.webView.startActivity(intent);
            }
            // Returning true keeps the WebView from loading the custom scheme itself.
            return true;
        } else if (url.startsWith("alipays://platformapi/startApp?")) {
            if (this.webView.checkAliPayInstalled(this.webView.context)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                this.webView.startActivity(intent);
                return true;
            } else {
                Toast.makeText(this.webView.context, "支付宝未安装", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            // The URL is loaded into h5WebView directly, then the base class's decision is
            // returned.
            this.webView.h5WebView.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
