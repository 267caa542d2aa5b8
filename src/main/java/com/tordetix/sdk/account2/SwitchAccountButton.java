/*
 * On a tap, this button shows a toast, records the current activity as AccountManager's
 * callerActivity, and launches YhSDKActivity with the switch-account layout name in the "layoutId"
 * extra and request code 101. The current activity is finished right after the launch, so this
 * screen closes as the new one opens.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 *  <p>【切换账号】</p>
 */
class SwitchAccountButton extends ButtonDialog {
    final AccountManageView page;
    final Activity activity;

    SwitchAccountButton(AccountManageView accountManageView, Context ctx,
            String title, Activity act) {
        super(ctx, title);
        page=accountManageView;
        activity=act;
    }

    @Override
    public void onClick(View v) {
        ToastManager.getInstance().show(activity, "切换账号");

        // 显示登陆窗口
        AccountManager.getInstance().callerActivity = activity;
        Intent loginActivity = new Intent(activity, YhSDKActivity.class);
        // The layout is passed as the enum's toString value, not as the enum itself.
        loginActivity.putExtra("layoutId",
                ActivityLayout.SWITCH_ACCOUNT_ACTIVITY.toString());
        activity.startActivityForResult(loginActivity, 101);
        activity.finish();
    }
}
