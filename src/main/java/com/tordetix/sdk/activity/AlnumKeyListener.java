/*
 * Limits a text field to ASCII letters and digits: NumberKeyListener rejects any other character,
 * and the input type asks for plain text without keyboard suggestions.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.tordetix.sdk.account2.LoginFormView;

class AlnumKeyListener extends NumberKeyListener {
	final LoginFormView owner;

	AlnumKeyListener(LoginFormView aOwner) {
		owner = aOwner;
	}

	@Override
	protected char[] getAcceptedChars() {
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
	}
}
