/*
 * Handles the server's reply to getH5Url. It opens NsdkH5WebView with the returned page URL, or
 * reports a pay failure on an error status or a failed request.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.tordetix.nsdk.NSdkStatusCode;
import com.tordetix.nsdk.NsdkH5WebView;
import com.tordetix.nsdk.tool.AsyncCheckTask;

import org.json.JSONException;
import org.json.JSONObject;

class H5UrlTask extends AsyncCheckTask {
    final BasePayChannel channel;
    final Activity activity;

    H5UrlTask(BasePayChannel channel, Activity context, String url, Activity activity) {
        super(context, url);
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    protected void onFailure(String msg) {
        this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, msg);
    }

    // on success "msg" holds the H5 payment page URL
    @Override
    protected void handleResponse(JSONObject data) throws JSONException {
        String code = data.getString("status");
        this.channel.log.logInfo("url請求=" + data);

        // Only this exact status string counts as success; any other status reports the reply's
        // msg, or an empty string, as the failure text.
        if (code.equals("YHZFQM_000")) {
            channel.h5Url = data.getString("msg");
            // The URL is passed to the web view activity as the "url" extra.
            if (channel.h5Url != null) {
                Intent intent = new Intent(activity, NsdkH5WebView.class);
                intent.putExtra("url", channel.h5Url);
                this.activity.startActivity(intent);
            }
        } else {
            this.channel.nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, data.optString("msg"));
        }
    }
}
