package com.tordetix.sdk.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordetix.sdk.util.ResourceHelper;
import com.tordetix.sdk.widget.ToastManager;

/**
 * 浮标打开的网页：活动、礼包、游戏中心。页面中的下载链接交给系统下载管理器
 */
public class FloatWindowActivity extends Activity
{
	public static final String GAME_SALE_FLOAT = "sale";
	public static final String GAME_GIFT_FlOAT = "gift";
	public static final String GAME_CENTER_FLOAT = "gamecenter";

	private ImageView closeButton;
	private String url;
	ImageView backButton;
	TextView titleView;
	WebView webView;
	String gameType;

	private void initData() {
		this.url = getIntent().getStringExtra("mUrl");
		this.gameType = getIntent().getStringExtra("gameType");
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.setWebViewClient(new FloatWindowWebClient(this));
		this.webView.setDownloadListener(new FloatDownloadListener(this));
		this.webView.loadUrl(this.url);
	}

	private void initEvent() {
		this.closeButton.setOnClickListener(new FloatWindowCloseClickListener(this));
		this.backButton.setOnClickListener(new FloatWindowBackClickListener(this));
	}

	private void initView() {
		this.closeButton = ((ImageView)findViewById(ResourceHelper.getInstance().getId(this, "iv_back")));
		this.backButton = ((ImageView)findViewById(ResourceHelper.getInstance().getId(this, "iv_left")));
		this.webView = ((WebView)findViewById(ResourceHelper.getInstance().getId(this, "wv_main")));
		this.titleView = ((TextView)findViewById(ResourceHelper.getInstance().getId(this, "yhsdk_float_main")));
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceHelper.getInstance().getLayoutId(this, "yhsdk_layout_float_ui"));
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setFinishOnTouchOutside(false);
		}
		initView();
		initData();
		initEvent();
	}

	/**
	 * 下载页面上的文件（如游戏安装包）到下载目录，完成后在通知栏提示
	 */
	void startDownload(String downloadUrl) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(downloadUrl, null, null));
		((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
		ToastManager.getInstance().show(this, "开始下载");
	}
}
