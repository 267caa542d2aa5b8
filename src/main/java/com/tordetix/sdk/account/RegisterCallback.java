/*
 * On status "YHZC_000" it stores the returned sid, saves the account and password through the
 * manager's account store, reports 300 and then 0 with the sid to the login callback, sets
 * bindPhone, shows the toolbar when a context exists and finishes the activity. Any other status
 * only toasts "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends ResponseCallback
{
  final AccountManager manager;
  final String account;
  final String password;

  RegisterCallback(AccountManager manager, Activity activity, String url, String account, String password)
  {
    super(activity, url);
    this.manager = manager;
    this.account = account;
    this.password = password;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException {
    if ("YHZC_000".equals(paramJSONObject.getString("status"))) {
      String sid = paramJSONObject.getString("sid");
      SdkConfig.device.sid = sid;
      this.manager.getAccountStore(this.activity).saveAccount(AccountStore.AccountKey.account, this.account, this.password);
      // Any exception from the 300 report is caught and dropped, so the rest of the success steps
      // still run.
      try {
        this.manager.loginCallback.callback(300, "");
      } catch (Exception localException) {
      }
      SdkConfig.bindPhone = true;
    	if(this.manager.context!=null){
    		YhSDK.getInstance().showToolBar(this.manager.context);
    	}
      this.manager.loginCallback.callback(0, sid);
      this.activity.finish();
    } else {
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
    }
  }
}
