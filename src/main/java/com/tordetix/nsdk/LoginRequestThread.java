/*
 * Thread that posts the login parameters as JSON text to the account login URL and passes the
 * response to LoginResponseRunnable through the given Handler.
 */
package com.tordetix.nsdk;

import android.os.Handler;

import com.tordetix.nsdk.tool.HttpClient;
import com.tordetix.nsdk.tool.HttpResponse;

import org.json.JSONObject;

class LoginRequestThread extends Thread
{
	final NSdk sdk;
	final JSONObject params;
	final Handler handler;

	LoginRequestThread(NSdk sdk, JSONObject params, Handler handler)
	{
		super();
		this.sdk = sdk;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		String reqUrl = C.getNSAccountLogin();

		HttpResponse result = HttpClient.post(reqUrl, this.params.toString());
		Runnable onResp = new LoginResponseRunnable(this, result);
		// Posting makes the listener callback run on the handler's thread instead of this network
		// thread.
		this.handler.post(onResp);
	}
}
