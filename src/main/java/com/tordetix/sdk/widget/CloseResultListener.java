package com.tordetix.sdk.widget;

import android.content.DialogInterface;

class CloseResultListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    CloseResultListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
