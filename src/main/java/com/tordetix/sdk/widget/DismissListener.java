/*
 * Button handler that only closes its dialog; showMessage uses it for the close button.
 */
package com.tordetix.sdk.widget;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    DismissListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
