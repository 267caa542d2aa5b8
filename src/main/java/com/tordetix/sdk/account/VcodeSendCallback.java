/*
 * After a verification-code send request, toasts the reply's "msg" whatever the status, then
 * starts the countdown timer if one was given.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.CountDownTimer;

import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class VcodeSendCallback extends ResponseCallback
{
  final AccountManager manager;
  final CountDownTimer countDownTimer;

  VcodeSendCallback(AccountManager manager, Activity activity, String url, CountDownTimer countDownTimer)
  {
    super(activity, url);
    this.manager = manager;
    this.countDownTimer = countDownTimer;
  }

  @Override
  protected void onResponse(JSONObject paramJSONObject) throws JSONException
  {
    // A missing "msg" makes getString throw, and the timer is then not started.
    ToastManager.getInstance().show(this.activity, paramJSONObject.getString("msg"));
    if (this.countDownTimer != null)
      this.countDownTimer.start();
  }
}
