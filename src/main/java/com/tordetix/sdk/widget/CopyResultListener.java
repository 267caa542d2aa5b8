package com.tordetix.sdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 把接口测试结果复制到剪贴板
 */
class CopyResultListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;
    final Context context;

    CopyResultListener(DialogHelper dialogHelper, Context context) {
        this.helper = dialogHelper;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("testResult", this.helper.testResult));
        ToastManager.getInstance().show(this.context, "已复制到剪贴板");
    }
}
