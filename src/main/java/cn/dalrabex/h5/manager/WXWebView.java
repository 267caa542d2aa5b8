package cn.dalrabex.h5.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalrabex.h5.common.Config;
import cn.dalrabex.h5.utils.CommonTool;

import java.util.HashMap;
import java.util.Map;

public class WXWebView {

	
	private WebView mWebView;
	private Context context;

	public WXWebView(Context context) {
		this.context = context;
		mWebView = new WebView(context);
	}

	public WXWebView(Context context, Boolean showView) {
		this.context = context;
		mWebView = new WebView(context);
	}

	/**
	 * 微信的支付页面
	 * */
	@SuppressLint("SetJavaScriptEnabled")
	public void showWeiXinView(String url) {

		WebSettings settings = mWebView.getSettings();
		settings.setBlockNetworkImage(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE sends every load to the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存策略
		settings.setDomStorageEnabled(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.requestFocus();
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,  // 错误码
										String description,  // 描述
										String failingUrl) { // 加载失败的url
				super.onReceivedError(view, errorCode, description, failingUrl);
				mWebView.removeAllViews();
				if (mWebView != null) {
					mWebView.removeAllViews();
					mWebView.destroy();
					// The new instance starts with default settings and no client; calling
					// showWeiXinView again applies them.
					mWebView = new WebView(context);
				}

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				boolean retflag = true;
				if (url.startsWith("weixin://wap/pay?") && CommonTool.isWxAppInstalled(context)) {
					Log.i(Config.TAG, "start Intent pay Activity ");
					Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    context.startActivity(intent);

				} else {
					Map<String, String> extraHeaders = new HashMap<String, String>();
					// Each followed link is reloaded here so that its request carries a Referer of
					// Config.SERVICE.
					extraHeaders.put("Referer", Config.SERVICE);
					view.loadUrl(url, extraHeaders);
				}
				 // Always true, so the WebView never loads the URL on its own; one of the branches
				 // above has already handled it.
				 return retflag;
			}

		});

		mWebView.loadUrl(url);
	}

}
