/*
 * On reply status "YHZHMM_005" opens the phone verification screen, passing the stored contract
 * under the key "contract"; any other status toasts the reply's "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;

import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPwdPhoneCallback extends ResponseCallback
{
  final AccountManager manager;
  final String contract;

  FindPwdPhoneCallback(AccountManager manager, Activity activity, String url, String contract)
  {
    super(activity, url);
    this.manager = manager;
    this.contract = contract;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException {
    // The map is filled before the status is checked, but only the success branch reads it.
    Map localHashMap = new HashMap();
    localHashMap.put("contract", this.contract);
    if ("YHZHMM_005".equals(paramJSONObject.get("status")))
      this.manager.openActivity(this.activity, ActivityLayout.PHONE_VERIFY_ACTIVITY, localHashMap);
    else
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
  }
}
