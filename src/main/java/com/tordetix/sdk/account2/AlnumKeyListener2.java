package com.tordetix.sdk.account2;

import android.text.method.NumberKeyListener;

class AlnumKeyListener2 extends NumberKeyListener {
    final LoginFormView owner;

    AlnumKeyListener2(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    // plain text without suggestions
    @Override
    public int getInputType() {
        return 524289;
    }
}
