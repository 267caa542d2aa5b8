/*
 * Limits a text field to the 62 ASCII digits and letters and reports a password-style input type
 * without suggestions. The panel passed in is only stored.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.tordetix.sdk.account2.VcodeLoginPanel;

class AlphaNumKeyListener extends NumberKeyListener {
	
	 final VcodeLoginPanel owner;

	AlphaNumKeyListener(VcodeLoginPanel paramInputContainer) {
		this.owner = paramInputContainer;
	}

	/**
	 * NumberKeyListener drops any typed character not in this array.
	 */
	protected char[] getAcceptedChars() {
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}

	// text input, password variation, no suggestions
	public int getInputType() {
		return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
	}
}
