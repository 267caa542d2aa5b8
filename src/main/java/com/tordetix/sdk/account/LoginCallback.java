/*
 * Processes the login reply by "status". On "YHDL_000" it stores the sid and the phone-binding
 * flag in SdkConfig, saves the account, shows the toolbar when the manager has a context, finishes
 * the activity, resets the error count and reports 0 with the sid. "YHDL_001" counts a password
 * error and reports 201. "YHDL_111" saves the same way, then opens the real-name screen. Other
 * statuses toast "msg" and report 201.
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends ResponseCallback
{
  final AccountManager manager;
  final CharSequence account;
  final CharSequence password;

  LoginCallback(AccountManager manager, Activity activity, String url, CharSequence account, CharSequence password)
  {
    super(activity, url);
    this.manager = manager;
    this.account = account;
    this.password = password;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException {
    if ("YHDL_000".equals(paramJSONObject.getString("status"))) {
      String sid = paramJSONObject.getString("sid");
      String isBindPhone = paramJSONObject.getString("isBindPhone");
      // Only the exact string "1" sets bindPhone, and "0" or any other value clears it, so a
      // previous login's flag never carries over.
      if ((isBindPhone != null) && ("1".equals(isBindPhone)))
        SdkConfig.bindPhone = true;
      else
        SdkConfig.bindPhone = false;
      SdkConfig.device.sid = sid;

      // Uses the static accountStore directly, which must already exist; account and password must
      // be non-null for toString.
      AccountManager.accountStore.saveLastAccount(this.account.toString());
      AccountManager.accountStore.saveAccount(AccountStore.AccountKey.account, this.account.toString(), this.password.toString());
    	if(this.manager.context!=null){
    		YhSDK.getInstance().showToolBar(this.manager.context);
    	}
      this.activity.finish();

      this.manager.pwdErrorCount = 0;
      this.manager.loginCallback.callback(0, sid);
    } else if ("YHDL_001".equals(paramJSONObject.getString("status"))) {
      // Each YHDL_001 reply adds one, so three wrong passwords in a row leave pwdErrorCount at 3
      // until a successful login resets it to 0.
      this.manager.pwdErrorCount += 1;
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
      this.manager.loginCallback.callback(201, paramJSONObject.getString("msg"));
    } else  if ("YHDL_111".equals(paramJSONObject.getString("status"))) {
        String sid = paramJSONObject.getString("sid");
        String isBindPhone = paramJSONObject.getString("isBindPhone");
        if ((isBindPhone != null) && ("1".equals(isBindPhone)))
          SdkConfig.bindPhone = true;
        else
          SdkConfig.bindPhone = false;
        SdkConfig.device.sid = sid;
        // This branch neither calls loginCallback nor finishes the activity. Control passes to the
        // real-name screen, which receives the account and the flag "login".
        SdkConfig.realNameRequired = true;

        AccountManager.accountStore.saveLastAccount(this.account.toString());
        AccountManager.accountStore.saveAccount(AccountStore.AccountKey.account, this.account.toString(), this.password.toString());
        this.manager.pwdErrorCount = 0;
    	if(this.manager.context!=null){
    		YhSDK.getInstance().showToolBar(this.manager.context);
    	}
        Map localMap = new HashMap();
        localMap.put("account", this.account.toString());
        localMap.put("flag", "login");
        AccountManager.getInstance().openActivity(this.activity, ActivityLayout.REAL_NAME_ACTIVITY, localMap);
      }
    else {
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
      this.manager.loginCallback.callback(201, paramJSONObject.getString("msg"));
    }
  }
}
