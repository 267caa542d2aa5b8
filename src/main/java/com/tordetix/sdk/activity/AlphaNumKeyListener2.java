package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.tordetix.sdk.account2.PayView2;

class AlphaNumKeyListener2 extends NumberKeyListener {
    final PayView2 page;

    AlphaNumKeyListener2(final PayView2 page) {
        this.page = page;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
