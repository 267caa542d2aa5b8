package com.tordetix.sdk.activity;

import android.text.method.NumberKeyListener;

class AlphaNumKeyListener extends NumberKeyListener {
	
	 final InputContainer owner;

	AlphaNumKeyListener(InputContainer paramInputContainer) {
		this.owner = paramInputContainer;
	}

	protected char[] getAcceptedChars() {
		return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	}

	// text input, password variation, no suggestions
	public int getInputType() {
		return 524417;
	}
}
