/*
 * Negative-button handler for the exit prompt. It reports code 602 with a cancel message to the
 * caller's callback and then closes the dialog.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

import com.tordetix.sdk.YhCallbackListener;

class CancelListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final YhCallbackListener listener;

    CancelListener(DialogHelper dialogHelper, YhCallbackListener yhCallbackListener) {
        this.helper = dialogHelper;
        this.listener = yhCallbackListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.callback(602, "[callback]:退出取消");
        dialog.dismiss();
    }
}
