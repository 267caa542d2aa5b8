/*
 * Restricts password entry to the 62 ASCII letters and digits; NumberKeyListener drops any other
 * typed character.
 */
package com.tordetix.sdk.account2;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class PwdKeyListener extends NumberKeyListener {
    final LoginFormView owner;

    PwdKeyListener(LoginFormView owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    }

    // plain text without suggestions
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
