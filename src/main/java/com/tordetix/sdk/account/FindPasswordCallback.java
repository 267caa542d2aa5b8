/*
 * Reacts to an account lookup reply in the password recovery flow by branching on "status".
 * "YHZHMM_000" opens the find-password-type screen with the account and the reply's "phone" and
 * "email". "YHZHMM_001" closes the loading indicator and shows a modal dialog with one negative
 * button, handled by DismissListener. Anything else toasts "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.util.DebugHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FindPasswordCallback extends ResponseCallback
{
  final AccountManager manager;
  final String account;

  FindPasswordCallback(AccountManager manager, Activity activity, String url, String account)
  {
    super(activity, url);
    this.manager = manager;
    this.account = account;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException
  {
    if ("YHZHMM_000".equals(paramJSONObject.getString("status"))) {
      Map localHashMap = new HashMap();
      localHashMap.put("account", this.account);
      // getString throws JSONException if the reply lacks "phone" or "email", and the screen is
      // then not opened.
      localHashMap.put("phone", paramJSONObject.getString("phone"));
      localHashMap.put("email", paramJSONObject.getString("email"));
      this.manager.openActivity(this.activity, ActivityLayout.FIND_PWD_TYPE_ACTIVITY, localHashMap);
    } else if ("YHZHMM_001".equals(paramJSONObject.getString("status"))) {
      DebugHelper.dismissLoading();
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage(paramJSONObject.getString("msg"));
      localBuilder.setInverseBackgroundForced(true);
      localBuilder.setNegativeButton("关闭", new DismissListener(this));
      AlertDialog localAlertDialog = localBuilder.create();
      localAlertDialog.setCanceledOnTouchOutside(false);
      localAlertDialog.show();
    } else {
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
    }
  }
}
