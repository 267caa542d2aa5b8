/*
 * Shows light-themed debug and confirmation dialogs from one shared instance: an operation menu,
 * an order summary, an exit prompt, a plain message box and a list of recorded interface calls.
 * Each show method builds a new AlertDialog and attaches button or item listeners that receive
 * this helper. That way, follow-up dialogs opened from the menu go back through the same methods.
 * Three methods keep their builder in the public static dialogBuilder, replacing the previous one;
 * the exit prompt and the interface test use local builders.
 */
package com.tordetix.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import com.tordetix.nsdk.tool.FunctionRecorder;
import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.YhCallbackListener;
import com.tordetix.sdk.util.DebugHelper;

public class DialogHelper {
    /**
     * Overwritten by showOperationMenu, showOrderConfirm and showMessage, so it only refers to the
     * most recently built of those dialogs.
     */
    public static AlertDialog.Builder dialogBuilder;
    private static DialogHelper instance = null;
    /**
     * Joined text of the recorded calls from the last showInterfaceTest, kept on the instance
     * after the dialog opens.
     */
    CharSequence testResult;

    /**
     * Lazily creates the instance, checking again inside the class lock so that two threads racing
     * on first use create only one.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public void showOperationMenu(Context context) {
        // Each label is a four-character title, a space and a newline, then a description. The
        // span from index 4 to the end shrinks everything after the title to 70% size.
        SpannableString ss1 = new SpannableString("注销账号 \n账号注销，不拉起登陆框，回调切换账号成功");
        ss1.setSpan(new RelativeSizeSpan(0.7f), 4, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss2 = new SpannableString("切换账号 \n账号切换，拉起登陆框，回调切换账号成功");
        ss2.setSpan(new RelativeSizeSpan(0.7f), 4, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss3 = new SpannableString("测试结果 \n显示当前所接入的接口数，覆盖安装先清空");
        ss3.setSpan(new RelativeSizeSpan(0.7f), 4, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss4 = new SpannableString("角色信息 \n记录最近五次进服，创角，升级上传的角色参数信息");
        ss4.setSpan(new RelativeSizeSpan(0.7f), 4, ss4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss5 = new SpannableString("支付信息 \n记录最近五次支付接口传入的参数信息");
        ss5.setSpan(new RelativeSizeSpan(0.7f), 4, ss5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Order matters: ItemSelectListener maps tapped indexes 0 to 4 to these entries in this
        // order.
        CharSequence[] MENU = new CharSequence[]{ss1, ss2, ss3, ss4, ss5};
        dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogBuilder.setTitle("操作选项");
        dialogBuilder.setItems(MENU, new ItemSelectListener(this, context));
        dialogBuilder.create().show();
    }

    public void showOrderConfirm(Context context, OrderInfo orderInfo, YhCallbackListener<String> listener) {
        // Writes each order field as a key=value line after a leading blank line; a null field
        // appears as the text null through string concatenation.
        StringBuilder info = new StringBuilder(512);
        info.append("\nuid=" + orderInfo.uid + "\n");
        info.append("roleId=" + orderInfo.roleId + "\n");
        info.append("roleName=" + orderInfo.roleName + "\n");
        info.append("roleLevel=" + orderInfo.roleLevel + "\n");
        info.append("gameName=" + orderInfo.gameName + "\n");
        info.append("productId=" + orderInfo.productId + "\n");
        info.append("goodsName=" + orderInfo.goodsName + "\n");
        info.append("productDesc=" + orderInfo.productDesc + "\n");
        info.append("serverId=" + orderInfo.serverId + "\n");
        info.append("serverName=" + orderInfo.serverName + "\n");
        info.append("price=" + orderInfo.price + "\n");
        info.append("ratio=" + orderInfo.ratio + "\n");
        info.append("buyNum=" + orderInfo.buyNum + "\n");
        info.append("coinNum=" + orderInfo.coinNum + "\n");
        info.append("giftId=" + orderInfo.giftId + "\n");
        info.append("privateField=" + orderInfo.privateField + "\n");
        // The summary is handed to DebugHelper before the dialog appears, whatever the user then
        // taps.
        DebugHelper.getInstance().recordPayInfo(info);
        dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogBuilder.setMessage(info);
        // Only a next-step button is offered, and NextStepListener receives both the order and the
        // callback.
        dialogBuilder.setPositiveButton("下一步", new NextStepListener(this, context, orderInfo, listener));
        dialogBuilder.create().show();
    }

    public void showExitConfirm(Context context, YhCallbackListener<String> listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示");
        builder.setMessage("是否退出游戏？");
        // Confirm goes to ExitConfirmListener and cancel goes to CancelListener; each reports a
        // different code to the same listener.
        builder.setPositiveButton("确定", new ExitConfirmListener(this, listener));
        builder.setNegativeButton("取消", new CancelListener(this, listener));
        builder.create().show();
    }

    public void showMessage(Context context, StringBuilder info) {
        dialogBuilder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        dialogBuilder.setMessage(info);
        dialogBuilder.setPositiveButton("关闭", new DismissListener(this));
        dialogBuilder.create().show();
    }

    public void showInterfaceTest(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // Records are read afresh on each call, so the dialog shows whatever has been recorded up
        // to now.
        this.testResult = TextUtils.join("\n", FunctionRecorder.readRecords());
        builder.setTitle("接口测试结果(覆盖安装请先清空)");
        builder.setMessage(this.testResult);
        builder.setPositiveButton("关闭", new CloseResultListener(this));
        builder.setNeutralButton("复制", new CopyResultListener(this, context));
        builder.setNegativeButton("清空", new ClearResultListener(this));
        builder.create().show();
    }
}
