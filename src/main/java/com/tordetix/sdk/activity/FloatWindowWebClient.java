/*
 * Sets the float window's title and back button from the URLs its web view loads, and keeps
 * navigation inside that view. A known game type overrides the URL flags, and any load error shows
 * a bundled timeout page.
 */
package com.tordetix.sdk.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordetix.nsdk.tool.NSdkLogger;

import java.net.URLDecoder;

class FloatWindowWebClient extends WebViewClient {
	final FloatWindowActivity activity;

	FloatWindowWebClient(FloatWindowActivity act) {
		activity = act;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		// These are plain substring checks. If a URL holds both flags, the later check runs last
		// and leaves the button hidden.
		if (url.contains("isshowback=true")) {
			NSdkLogger.getInstance().info("设置显示返回按钮");
			activity.backButton.setVisibility(View.VISIBLE);
		}
		if (url.contains("isshowback=false")) {
			NSdkLogger.getInstance().info("设置隐藏返回按钮");
			activity.backButton.setVisibility(View.GONE);
		}
		if (url.contains("titlecontent=")) {
			NSdkLogger.getInstance().info("设置标题信息");
			try {
				Uri uri = Uri.parse(url);
				String title = uri.getQueryParameter("titlecontent");
				// An absent parameter gives null, which makes decode throw. The catch then logs
				// the error and leaves the title unchanged.
				title = URLDecoder.decode(title, "utf-8");
				activity.titleView.setText(title);
			} catch (Exception e) {
				NSdkLogger.getInstance().info("解析URL标题信息出错");
				e.printStackTrace();
			}
		}

		// This is checked on every resource after the URL flags. For these three types, the fixed
		// title and hidden back button override whatever the flags set.
		if (FloatWindowActivity.GAME_SALE_FLOAT.equals(activity.gameType)) {
			// 活动
			NSdkLogger.getInstance().info("浮标：用户活动页面");
			activity.titleView.setText("活动");
			activity.backButton.setVisibility(View.GONE);
		} else if (FloatWindowActivity.GAME_GIFT_FlOAT.equals(activity.gameType)) {
			// 礼包
			NSdkLogger.getInstance().info("浮标：进入礼包页面");
			activity.titleView.setText("礼包");
			activity.backButton.setVisibility(View.GONE);
		} else if (FloatWindowActivity.GAME_CENTER_FLOAT.equals(activity.gameType)) {
			// 游戏中心
			NSdkLogger.getInstance().info("浮标：进入游戏中心页面");
			activity.titleView.setText("游戏中心");
			activity.backButton.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loads the link in this same view and returns true, so the WebView does not also handle
		// it itself.
		activity.webView.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.webView.loadUrl("file:///android_asset/yhsdk/yysdk_time_out.html");
	}
}
