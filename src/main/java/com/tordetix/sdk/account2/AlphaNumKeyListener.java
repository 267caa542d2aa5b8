/*
 * Restricts an EditText to ASCII digits, letters and the underscore, filtering out every other
 * typed or pasted character, while reporting a plain text input type with suggestions turned off.
 */
package com.tordetix.sdk.account2;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 对EditText限制输入字符的监听，限定只能输入字母、数字和下划线
 * 
 */
class AlphaNumKeyListener extends NumberKeyListener {
    
    final InputSwitchForm owner;
    
    AlphaNumKeyListener(InputSwitchForm owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    protected char[] getAcceptedChars() {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_"
                .toCharArray();
    }
    
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }
}
