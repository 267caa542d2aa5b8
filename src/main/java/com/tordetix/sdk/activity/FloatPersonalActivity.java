/*
 * Shows a web page in an activity with a transparent window background. The launching intent
 * supplies the URL, a POST body string and a bind-phone flag. Cookies are cleared before the body
 * is posted to the URL in a WebView, and two image buttons get close and back listeners that
 * receive this activity. onCreate must call initView before initData and initEvent, because both
 * use the views that initView looks up by resource name.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordetix.sdk.util.ResourceHelper;

public class FloatPersonalActivity extends Activity
{
	private ImageView backButton;
	private String url;
	private String paramStr;
	ImageView leftButton;
	TextView titleView;
	WebView webView;
	/**
	 * Read from the intent but only stored here.
	 */
	Boolean isBindPhone = false;

	private void initData() {
		this.url = getIntent().getStringExtra("mUrl");
		this.isBindPhone = getIntent().getBooleanExtra("isBindPhone", false);
		this.paramStr = getIntent().getStringExtra("paramStr");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setBuiltInZoomControls(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Loads an empty HTML document so the WebView starts blank before the POST is issued.
		this.webView.loadData("", "text/html", null);
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Clears all stored cookies before postUrl, so the request starts without earlier cookies.
		cookieManager.removeAllCookie();
		// The body is paramStr encoded with the platform default charset.
		this.webView.postUrl(this.url, this.paramStr.getBytes());
		this.titleView.setText("个人中心");
		this.webView.setWebViewClient(new PersonalCenterWebClient(this));
	}

	private void initEvent() {
		this.backButton.setOnClickListener(new PersonalCloseClickListener(this));
		this.leftButton.setOnClickListener(new PersonalBackClickListener(this));
	}

	private void initView() {
		this.backButton = ((ImageView)findViewById(ResourceHelper.getInstance().getId(this, "iv_back")));
		this.leftButton = ((ImageView)findViewById(ResourceHelper.getInstance().getId(this, "iv_left")));
		this.webView = ((WebView)findViewById(ResourceHelper.getInstance().getId(this, "wv_main")));
		this.titleView = ((TextView)findViewById(ResourceHelper.getInstance().getId(this, "yhsdk_float_main")));
	}
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceHelper.getInstance().getLayoutId(this, "yhsdk_layout_float_ui"));
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// setFinishOnTouchOutside exists only from API 11. Passing false keeps a touch outside the
		// window from closing the activity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		initView();
		initData();
		initEvent();
	}
}
