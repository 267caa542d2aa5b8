/*
 * Forwards each web view download to the activity's startDownload, passing only the URL and
 * ignoring the user agent, disposition, MIME type and size.
 */
package com.tordetix.sdk.activity;

import android.webkit.DownloadListener;

class FloatDownloadListener implements DownloadListener {
	final FloatWindowActivity activity;

	FloatDownloadListener(FloatWindowActivity act) {
		activity = act;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		activity.startDownload(url);
	}
}
