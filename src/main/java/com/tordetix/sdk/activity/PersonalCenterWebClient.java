/*
 * Resets the personal-center title on each resource load and shows the left button when an
 * authenticate URL loads. For phone binding, it redirects to the bind-mobile page after
 * authentication.
 */
package com.tordetix.sdk.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.nsdk.tool.NSdkLogger;

class PersonalCenterWebClient extends WebViewClient {
	final FloatPersonalActivity activity;

	PersonalCenterWebClient(FloatPersonalActivity act) {
		activity = act;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);

		activity.titleView.setText("个人中心");

		if (url.contains("/secure/authenticate")) {
			NSdkLogger.getInstance().info("河河浮标：个人中心页面");
			activity.leftButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// This applies only when the activity was opened for phone binding. The substring match
		// fires on any finished URL that contains the authenticate index path.
		if (activity.isBindPhone) {
			if (url.contains("index?from=authenticate")) {
				activity.webView.loadUrl(SdkConfig.bindMobileUrl());
			}
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
