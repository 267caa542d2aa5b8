/*
 * Validates the real-name form and submits it when its dialog button is tapped. The name is
 * checked only when a name field exists, and the ID number must be non-empty and exactly 15 or 18
 * characters long. A failed check shows a toast whose text comes by key from the owner's
 * debugHelper, and the click stops there. A passing form goes to AccountManager.verifyRealName
 * with the owner's account and flag.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * 提交实名信息事件响应
 */
class RealnameSubmitListener extends ButtonDialog {


    final RealnamePage owner;
    final EditText nameEdit;
    final Activity activity;
    final EditText idCardEdit;



    RealnameSubmitListener(RealnamePage owner, Context context, String text, EditText nameEdit, Activity activity, EditText idCardEdit) {
        super(context, text);
        this.owner = owner;
        this.nameEdit = nameEdit;
        this.activity = activity;
        this.idCardEdit = idCardEdit;

    }

    @Override
    public void onClick(View view) {
        ToastManager toast = ToastManager.getInstance();
        // nameEdit may be null. In that case the name check is skipped and an empty name is
        // submitted.
        if (nameEdit != null && TextUtils.isEmpty(nameEdit.getText())) {
            toast.show(activity, owner.debugHelper.getString(this.activity, "realname_name_null"));
            return;
        } else if (TextUtils.isEmpty(idCardEdit.getText())) {
            toast.show(activity, owner.debugHelper.getString(this.activity, "realname_idcard_null"));
            return;
        } else {
            // Only the length is tested. For example, 17 characters is rejected and 18 passes,
            // whatever the characters are.
            if ((idCardEdit.getText().toString().length() != 15) && (idCardEdit.getText().toString().length() != 18)) {
                toast.show(activity, owner.debugHelper.getString(this.activity, "realname_idcard_length_invalidate"));
                return;
            }
            try {
            	AccountManager.getInstance().verifyRealName(activity,owner.account, nameEdit == null ? "" : nameEdit.getText().toString(), 1,idCardEdit.getText().toString(), owner.flag);
            } catch (Exception exception) {
                // The exception is logged, and its message is appended to the toast so the user
                // sees the cause.
                NSdkLogger.getInstance().error("用户名注册时提交信息异常：", exception);
                toast.show(activity, (new StringBuilder()).append( owner.debugHelper.getString(this.activity, "register_excep_toast")).append(exception.getMessage()).toString());
                return;
            }
        }
    }


}
