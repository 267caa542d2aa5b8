// Stand-in for the UnionPay payment plugin's pay screen (app com.unionpay.uppay): it takes the transaction
// number (extra paydata) and finishes with the user's answer for the caller's onActivityResult, extra
// pay_result: "cancel" (the user does not pay), unless userPaysNext() was called before: "success".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static boolean userPaysNext = false;

	/** The user pays the next transaction handed to the plugin. */
	public static synchronized void userPaysNext() {
		userPaysNext = true;
	}

	private static synchronized boolean takePayment() {
		boolean paid = userPaysNext;
		userPaysNext = false;
		return paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("pay_result", getIntent().getStringExtra("paydata") != null && takePayment() ? "success" : "cancel");
		setResult(RESULT_OK, result);
		finish();
	}
}
