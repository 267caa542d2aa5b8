/*
 * Handles the SMS code reply: it shows the server's message, then either starts the resend
 * countdown or hands input back to the user. Three statuses start the countdown. One re-enables
 * the phone field and restores the button label, and any other status re-enables only the phone
 * field.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeTask extends ResponseCallback {
	final AccountManager accountManager;
	final CountDownTimer countDown;
	final Button sendButton;
	final EditText phone;
	final DebugHelper dh;
	SmsCodeTask(AccountManager accountManager, Activity activity, String url, CountDownTimer countDown, EditText phone, Button sendButton, DebugHelper dh) {
		super(activity, url);
		this.accountManager = accountManager;
		this.countDown = countDown;
		this.phone = phone;
		this.sendButton = sendButton;
		this.dh = dh;
	}
	
	@Override
	protected void onResponse(JSONObject jso) throws JSONException {
		// A reply missing status, or missing msg, throws JSONException before anything on screen
		// changes.
		String status = jso.getString("status");
		if("YHZCYZ_000".equals(status)){
			ToastManager.getInstance().show(activity, jso.getString("msg"));
			countDown.start();
		}else if("YHZCXX_021".equals(status)){
			ToastManager.getInstance().show(activity, jso.getString("msg"));
			phone.setEnabled(true);
			// The label text comes from the phone_login_btn string, looked up through DebugHelper.
			sendButton.setText(dh.getString(activity, "phone_login_btn"));
		}else if("YHYZXX_018".equals(status)){
			ToastManager.getInstance().show(activity, jso.getString("msg"));
			countDown.start();
		}else if("YHYZCF_000".equals(status)){
			ToastManager.getInstance().show(activity, jso.getString("msg"));
			countDown.start();
		}else {
			ToastManager.getInstance().show(activity, jso.getString("msg"));
			phone.setEnabled(true);
		}
	}
}
