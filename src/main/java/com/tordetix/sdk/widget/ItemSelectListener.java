/*
 * Handles a tap on the operation menu built by DialogHelper, routing by list index. Index 0 logs
 * out and reports 204 to the account switch listener, and 1 starts an account switch. Index 2
 * opens the interface test, while 3 and 4 show the stored role or pay info.
 */
package com.tordetix.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tordetix.sdk.YhSDK;
import com.tordetix.sdk.util.DebugHelper;

class ItemSelectListener implements DialogInterface.OnClickListener {
    final Context context;
    final DialogHelper helper;

    ItemSelectListener(DialogHelper dialogHelper, Context context) {
        this.helper = dialogHelper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                YhSDK.getInstance().logout();
                YhSDK.getInstance().getAccountSwitchListener().callback(204, "账号注销成功");
                return;
            case 1:
                // The stored context must be an Activity for this cast to succeed.
                YhSDK.getInstance().accountSwitch((Activity) this.context);
                return;
            case 2:
                this.helper.showInterfaceTest(this.context);
                return;
            case 3:
                // When nothing has been recorded yet, a long toast asks the user to trigger the
                // relevant call first instead of opening an empty dialog.
                if (DebugHelper.getInstance().getRoleInfo() != null) {
                    this.helper.showMessage(this.context, DebugHelper.getInstance().getRoleInfo());
                    return;
                } else {
                    Toast.makeText(this.context, "请先调用/触发上传角色信息接口", Toast.LENGTH_LONG).show();
                    return;
                }
            case 4:
                if (DebugHelper.getInstance().getPayInfo() != null) {
                    this.helper.showMessage(this.context, DebugHelper.getInstance().getPayInfo());
                    return;
                } else {
                    Toast.makeText(this.context, "请先调用/触发支付接口", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }
}
