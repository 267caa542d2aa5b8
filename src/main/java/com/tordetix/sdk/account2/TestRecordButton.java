/*
 * A button labelled by its title. A tap shows a 测试记录 toast on the stored activity and does nothing
 * else here. The page and activity are kept from construction.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * <p>【测试记录】</p>
 */
class TestRecordButton extends ButtonDialog {
    final AccountManageView page;
    final Activity activity;

    TestRecordButton(AccountManageView accountManageView, Context ctx,
            String title, Activity act) {
        super(ctx, title);
        page=accountManageView;
        activity=act;
    }

    @Override
    public void onClick(View v) {
        ToastManager.getInstance().show(activity, "测试记录");
    }
}
