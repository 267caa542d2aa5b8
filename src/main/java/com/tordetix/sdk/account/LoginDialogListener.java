/*
 * Button handler for the dialog shown by AccountExistsCallback. Through that callback's manager
 * and on its activity, it opens the account login screen with the callback's account as
 * "username", its password and the type "m".
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

import com.tordetix.sdk.activity.ActivityLayout;

class LoginDialogListener
  implements DialogInterface.OnClickListener
{
  final AccountExistsCallback callback;

  LoginDialogListener(AccountExistsCallback paramAccountExistsCallback)
  {
    this.callback = paramAccountExistsCallback;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Map localHashMap = new HashMap();
    localHashMap.put("username", this.callback.account);
    localHashMap.put("password", this.callback.password);
    localHashMap.put("type", "m");
    this.callback.manager.openActivity(this.callback.activity, ActivityLayout.ACCOUNT_LOGIN_ACTIVITY, localHashMap);
  }
}
