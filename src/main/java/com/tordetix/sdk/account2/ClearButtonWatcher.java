/*
 * Keeps the login form's clear controls in step with the password field. After every text change
 * it shows the clear button and icon when the password has text, and hides them when it is null or
 * empty.
 */
package com.tordetix.sdk.account2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonWatcher implements TextWatcher {
    final LoginFormView owner;

    ClearButtonWatcher(LoginFormView owner) {
        this.owner = owner;
    }

    /**
     * The check reads the owner's password field rather than the Editable passed in, so it gives
     * the same result whichever watched field changed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (this.owner.pwdInput.getText() != null && this.owner.pwdInput.getText().length() != 0) {
            this.owner.clearButton.setVisibility(View.VISIBLE);
            this.owner.clearIcon.setVisibility(View.VISIBLE);
        } else {
            // The button becomes INVISIBLE and keeps its layout space, while the icon becomes GONE
            // and frees its space.
            this.owner.clearButton.setVisibility(View.INVISIBLE);
            this.owner.clearIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
