/*
 * Positive-button handler for the exit prompt. It first reports code 601 with an exit message to
 * the callback and then calls the SDK's logout, in that order.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.YhSDK;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final YhCallbackListener listener;

    ExitConfirmListener(DialogHelper dialogHelper, YhCallbackListener yhCallbackListener) {
        this.helper = dialogHelper;
        this.listener = yhCallbackListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.callback(601, "[callback]:退出游戏");
        YhSDK.getInstance().logout();
    }
}
