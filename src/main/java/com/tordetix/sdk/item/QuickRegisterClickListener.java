/*
 * Tap handler for the second button of an option row. When the network is available it asks the
 * account manager to create an account; otherwise it shows a network error toast.
 */
package com.tordetix.sdk.item;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.nsdk.tool.NSdkTools;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.widget.ToastManager;

class QuickRegisterClickListener implements View.OnClickListener {
    final OptionRowView.Builder builder;

    QuickRegisterClickListener(OptionRowView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // The Builder's context must be an Activity; if it is not, the cast throws and the catch
        // only prints the trace, so the tap has no visible effect.
        try {
            if (NSdkTools.isNetworkAvailable((Activity) builder.context)) {
                AccountManager.getInstance().createAccount((Activity) builder.context);
            } else {
                ToastManager.getInstance().show(this.builder.context, DebugHelper.getString(this.builder.context, "http_error"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
