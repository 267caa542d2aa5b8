package com.tordetix.sdk.widget;

import android.app.Dialog;
import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 清空接口调用记录文件（/data/data/包名/nsdkmethods.txt）
 */
class ClearResultListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    ClearResultListener(DialogHelper dialogHelper) {
        this.helper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String packageName = ((Dialog) dialog).getContext().getPackageName();
        File file = new File("/data/data/" + packageName + "/nsdkmethods.txt");
        if (file.exists()) {
            try {
                new FileOutputStream(file).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.helper.testResult = "";
        dialog.dismiss();
    }
}
