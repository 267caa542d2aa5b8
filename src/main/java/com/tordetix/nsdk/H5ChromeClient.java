/*
 * Chrome client for the H5 payment activity; it keeps that activity but passes progress and title
 * events straight to the default WebChromeClient handling.
 */
package com.tordetix.nsdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

// 重写WebChromeClient
class H5ChromeClient extends WebChromeClient
{

	final NsdkH5WebView h5View;
	H5ChromeClient(NsdkH5WebView h5View)
	{
		super();
		this.h5View = h5View;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{
		super.onReceivedTitle(view, title);
	}
}
