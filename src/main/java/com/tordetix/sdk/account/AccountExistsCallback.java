/*
 * Handles a server JSON reply by its "status" value. On "YHZHMM_012" it saves the account name,
 * with a null password, to the manager's account store, closes the loading indicator and shows a
 * dialog that a touch outside cannot cancel. The dialog's only button runs LoginDialogListener,
 * which reads this object's account, password, manager and activity. On "YHYZXX_016" it toasts
 * "msg" and reports code 203 to the manager's login callback; any other status only toasts "msg".
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.tordetix.sdk.widget.ToastManager;
import com.tordetix.sdk.util.DebugHelper;

import org.json.JSONException;
import org.json.JSONObject;

class AccountExistsCallback extends ResponseCallback
{
  final AccountManager manager;
  final String account;
  final String password;

  AccountExistsCallback(AccountManager manager, Activity activity, String url, String account, String password)
  {
    super(activity, url);
    this.manager = manager;
    this.account = account;
    this.password = password;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject)
    throws JSONException
  {
    // getString throws JSONException when "status" or "msg" is missing, and onResponse passes that
    // exception on.
    if ("YHZHMM_012".equals(paramJSONObject.getString("status"))) {
      this.manager.getAccountStore(this.activity).saveAccount(AccountStore.AccountKey.account, this.account, null);
      DebugHelper.dismissLoading();
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.activity);
      localBuilder.setMessage(paramJSONObject.getString("msg"));
      localBuilder.setInverseBackgroundForced(true);
      localBuilder.setPositiveButton(DebugHelper.getString(this.activity, "register_phone_login"), new LoginDialogListener(this));
      AlertDialog localAlertDialog = localBuilder.create();
      localAlertDialog.setCanceledOnTouchOutside(false);
      localAlertDialog.show();
    } else if ("YHYZXX_016".equals(paramJSONObject.getString("status"))){
      ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
      this.manager.loginCallback.callback(203, paramJSONObject.getString("msg"));
    } 
    else{
    	ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
    }
  }
}
