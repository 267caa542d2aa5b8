/*
 * Filters typed input to ASCII letters, digits and underscore, dropping any other character, and
 * reports a plain text input type with suggestions off.
 */
package com.tordetix.sdk.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.tordetix.sdk.account2.InputSwitchForm;

class InputSwitchFormKeyListener extends NumberKeyListener {
    final InputSwitchForm page;

    InputSwitchFormKeyListener(final InputSwitchForm page) {
        this.page = page;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();
    }

    @Override
    public int getInputType() {
        // The type is text, not number, even though it extends NumberKeyListener, so the keyboard
        // shows letters.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
