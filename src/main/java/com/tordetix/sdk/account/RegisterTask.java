/*
 * Handles the register reply. On the success status it saves the credentials, stores the session
 * id, notifies the login listener and closes the page. On any other status it shows the server's
 * message.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends ResponseCallback {
	final AccountManager accountManager;
	final CharSequence account;
	final CharSequence password;
	RegisterTask(AccountManager accountManager, Activity activity, String url, CharSequence account,
			CharSequence password) {
		super(activity, url);
		this.accountManager = accountManager;
		this.account = account;
		this.password = password;
	}
	
	@Override
	protected void onResponse(JSONObject jso) throws JSONException {
		String status = jso.getString("status");
		if ("YHZC_000".equals(status)) {
			ToastManager.getInstance().show(activity,
					DebugHelper.getInstance().getString(activity, "register_success"));
			
			// Uses the shared store, creating it if needed, and saves the account with its
			// password under the account key.
			AccountManager.accountStore = accountManager.getAccountStore(activity);
			AccountManager.accountStore.saveAccount(AccountStore.AccountKey.account, account.toString(), password
					.toString());
			// If a success reply lacks sid, JSONException is thrown here, after the credentials
			// are already saved.
			SdkConfig.device.sid = jso.getString("sid");
			
			if(accountManager.context != null){				
				 YhSDK.getInstance().showToolBar(accountManager.context);									
			}		

			// The listener gets 300 first. Anything thrown there is ignored, so the 0 notification
			// with the session id still runs.
			try{
				accountManager.loginCallback.callback(300, "");
			}catch(Exception e){
				
			}			
			accountManager.loginCallback.callback(0, jso.getString("sid"));
			activity.finish();
		} else {
			ToastManager.getInstance().show(activity, jso.getString("msg"));
		}
	}

}
