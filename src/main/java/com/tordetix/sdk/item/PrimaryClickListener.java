/*
 * Tap handler for the first button of an option row. It opens the first item's action with no
 * extra data, reading the action from the Builder at tap time.
 */
package com.tordetix.sdk.item;

import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class PrimaryClickListener implements View.OnClickListener {
    final OptionRowView.Builder builder;

    PrimaryClickListener(OptionRowView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().openActivity(this.builder.context, this.builder.firstItem.action, null);
    }
}
