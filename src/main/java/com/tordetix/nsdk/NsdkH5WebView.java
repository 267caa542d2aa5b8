/*
 * Full-screen activity that loads the payment page named by the url intent extra into a WebView
 * with JavaScript on and an interface object exposed to the page. The type field decides what the
 * back key and resuming do. onDestroy clears the WebView's cache and database files.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tordetix.nsdk.tool.NSdkLogger;

import java.util.List;

/**
 * H5支付需要的Activity
 */
public class NsdkH5WebView extends Activity
{
	ProgressDialog h5ProgressDialog;
	WebView h5WebView;
	/**
	 * Replaced by the url extra in onCreate; loadUrl treats an empty value as failure.
	 */
	private String viewUrl = "";
	protected NSdk nsdk = null;
	private NSdkLogger log = null;

	private static final String WXTYPE = "13";// 微信支付
	/**
	 * Payment type code; onKeyDown compares it with ALTYPE and onResume compares it with WXTYPE.
	 */
	String type;
	private static final String ALTYPE = "12";// 支付宝app支付
	Context context;
	private static final String SUCCESS = "200";
	private static final String FAIL = "201";
	private static final String CANCEL = "203";

	// 获取h5支付的Layout
	private LinearLayout CreateLayout()
	{
		LinearLayout view = new LinearLayout(this);

		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		h5WebView = new WebView(this);
		h5WebView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		view.addView(h5WebView);

		return view;
	}

	// 判断微信客户端是否存在
	final boolean isWxAppInstalled()
	{
		// Scans every installed package for an exact package-name match; flag 0 asks for no extra
		// package details.
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pInfo = packageManager.getInstalledPackages(0);
		for (int i = 0; i < pInfo.size(); i++)
		{
			if (pInfo.get(i).packageName.equals("com.tencent.mm"))
			{
				return true;
			}
		}
		return false;
	}

	// 判断支付宝客户端是否存在
	final boolean checkAliPayInstalled(Context context)
	{
		// Reports whether any installed activity resolves this URI scheme; resolveActivity returns
		// null when none does.
		Uri uri = Uri.parse("alipays://platformapi/startApp?");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = intent.resolveActivity(context
				.getPackageManager());
		return componentName != null;
	}

	// 切换到H5页面(这里需要重写WebChromeClient和WebViewClient类)
	WebChromeClient webChrome = new H5ChromeClient(this);
	/**
	 * Both clients are built during field initialisation, before onCreate, and are attached to the
	 * WebView there.
	 */
	WebViewClient webClient = new H5WebClient(this);

	private void loadUrl()
	{
		// If the WebView is not yet created or the URL is empty, a toast is shown and the activity
		// finishes instead of loading.
		if (h5WebView != null && !viewUrl.equals(""))
		{
			h5WebView.loadUrl(viewUrl);
			h5ProgressDialog = ProgressDialog.show(NsdkH5WebView.this, null,
					"正在加载...");

			h5WebView.reload();
		} else
		{
			Toast.makeText(NsdkH5WebView.this, "请求支付平台Url失败，请检查网络状况",
					Toast.LENGTH_LONG).show();
			this.finish();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Every configuration change, such as a rotation, reloads the payment page and shows
		// another progress dialog.
		loadUrl();
	}

	// Activity销毁时，清除相关web信息
	private void clearWebData()
	{
		// Detaches both clients and turns off JavaScript before clearing the cache; a failure
		// deleting the WebView database files is only printed.
		h5WebView.setWebChromeClient(null);
		h5WebView.setWebViewClient(null);
		h5WebView.getSettings().setJavaScriptEnabled(false);
		h5WebView.clearCache(true);
		try
		{
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		if (intent != null)
		{
			viewUrl = intent.getStringExtra("url");
		}
		// CreateLayout creates h5WebView, so all WebView setup below must come after this line.
		setContentView(CreateLayout());
		this.context = this;
		this.nsdk = NSdk.getInstance();
		this.log = NSdkLogger.getInstance();
		// 启用支持Javascript
		WebSettings webSettings = h5WebView.getSettings();
		// 设置Web视图
		webSettings.setUseWideViewPort(true);
		webSettings.setDefaultTextEncodingName("UTF-8");// 设置默认显示编码
		webSettings.setJavaScriptEnabled(true);// 支持JS
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许Js弹出窗口
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置缓存模式
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
		// 注册js接口，H5通过调用android中webview方法
		h5WebView.addJavascriptInterface(new H5JsInterface(this, this),
				"webview");
		h5WebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		h5WebView.requestFocus();
		h5WebView.setWebChromeClient(webChrome);
		h5WebView.setWebViewClient(webClient);
		loadUrl();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearWebData();
	}

	// 按返回键后退
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key while type equals ALTYPE reports PAY_CANCLE and gets the superclass
		// handling. Any other key or type returns false without calling the superclass.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && type != null
				&& type.equals(ALTYPE))
		{
			nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, "支付取消");
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	// 重新 OnResume 的时候判断是否H5回调结束
	@Override
	protected void onResume()
	{
		super.onResume();
		// On each resume with type WXTYPE, the page's JavaScript function wxFinished is called; a
		// null or empty type does nothing.
		if (!TextUtils.isEmpty(type))
		{
			if (type.equals(WXTYPE))
			{
				String js = "javascript:wxFinished()";
				h5WebView.loadUrl(js);
			}
		}
	}

}
