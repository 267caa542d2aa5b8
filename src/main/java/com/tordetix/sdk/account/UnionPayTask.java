/*
 * Handles the reply to a UnionPay order request. On status "YHZFQM_000" it logs the order details
 * and starts the UnionPay payment with "msg" as the transaction number. If the plugin is missing
 * or needs an upgrade, it shows a dialog: "确定" installs the plugin through InstallPluginListener
 * and "取消" only closes the dialog. Other statuses are ignored without any toast.
 */
package com.tordetix.sdk.account;

import android.app.Activity;
import android.app.AlertDialog;

import com.unionpay.UPPayAssistEx;
import com.tordetix.nsdk.tool.NSdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

class UnionPayTask extends ResponseCallback {
    final AccountManager owner;

    final String gameOrderId, userId;

    final int amount;

    final String productName;

    UnionPayTask(AccountManager owner, Activity activity,String requestURL, String gameOrderId, String userId,
                 int amount,String productName) {
        super(activity, requestURL);
        this.owner = owner;

        this.gameOrderId = gameOrderId;
        this.userId = userId;
        this.amount = amount;
        this.productName = productName;
    }

    @Override
    protected void onResponse(JSONObject response) throws JSONException {
        if ("YHZFQM_000".equals(response.getString("status"))) {
            String msg = response.getString("msg");
            owner.logger.log("[ 银联充值 ] "
                            + "游戏订单号：" + gameOrderId + "，用户ID：" + userId
                            + "，充值金额：" + amount
                            + "SDK订单号：" + msg
                            + "，商品名称：" + productName);
            String serverMode = "00";
            int ret = UPPayAssistEx.startPay(hostActivity, null, null,
                    msg, serverMode);
            // Any other return value, including a started payment, leaves the flow to the UnionPay
            // plugin; this class handles no payment result.
            if (ret == UPPayAssistEx.PLUGIN_NEED_UPGRADE
                    || ret == UPPayAssistEx.PLUGIN_NOT_FOUND) {
                // 开始安装银联支付控件
                NSdkLogger.getInstance().error(" plugin not found or need upgrade!!!");
                AlertDialog.Builder dialog = new AlertDialog.Builder(hostActivity);
                dialog.setTitle("提示");
                dialog.setMessage("完成购买需要安装银联支付控件，是否安装？");
                // Confirm sits on the negative button and cancel on the positive one, so each
                // listener is tied to its label, not to the button role. Swapping them would swap
                // the actions.
                dialog.setNegativeButton("确定",new InstallPluginListener(this));
                dialog.setPositiveButton("取消",new CancelPluginListener(this));
                dialog.create().show();
            }

        }
    }
}
