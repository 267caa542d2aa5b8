/*
 * Routes the reply to a password recovery request by "status". "YHZHMM_005" opens the
 * verification-code screen, "YHZHMM_006" opens the finish screen with a "findpwd_finish" marker,
 * and any other status toasts "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdVcodeCallback extends ResponseCallback
{
  final AccountManager manager;
  final String contract;
  final String account;

  FindPwdVcodeCallback(AccountManager manager, Activity activity, String url, String contract, String account)
  {
    super(activity, url);
    this.manager = manager;
    this.contract = contract;
    this.account = account;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException {
    Map localHashMap = new HashMap();
    // "contract" goes into the map on every branch, but "account" is added only for the
    // verification-code screen. The finish screen therefore gets the contract and the marker
    // alone.
    localHashMap.put("contract", this.contract);
    if ("YHZHMM_005".equals(paramJSONObject.get("status"))) {
      localHashMap.put("account", this.account);
      this.manager.openActivity(this.activity, ActivityLayout.FIND_PWD_VCODE_ACTIVITY, localHashMap);
    } else if ("YHZHMM_006".equals(paramJSONObject.get("status"))) {
      localHashMap.put("findpwd_finish", "findpwd_email_finish");
      this.manager.openActivity(this.activity, ActivityLayout.FIND_PWD_FINISH_ACTIVITY, localHashMap);
    } else {
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
    }
  }
}
