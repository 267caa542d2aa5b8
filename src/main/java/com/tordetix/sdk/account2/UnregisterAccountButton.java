/*
 * A button labelled by its title. A tap shows a 注销账号 toast on the stored activity and does nothing
 * else in this code. The page and activity are kept from construction.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【注销账号】</p>
 */
class UnregisterAccountButton extends ButtonDialog {
    final AccountManageView page;
    final Activity activity;

    UnregisterAccountButton(AccountManageView accountManageView, Context ctx,
            String title, Activity act) {
        super(ctx, title);
        page=accountManageView;
        activity=act;
    }

    @Override
    public void onClick(View v) {
        ToastManager.getInstance().show(activity, "注销账号");
    }
}
