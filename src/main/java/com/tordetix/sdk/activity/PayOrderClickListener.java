/*
 * Opens the pay screen with the order details when the panel does not report clicks as blocked. On
 * a tap, the stored order fields are packed into a string map and passed to the AccountManager
 * singleton, which opens the pay activity layout.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;

import java.util.HashMap;
import java.util.Map;

class PayOrderClickListener implements View.OnClickListener {
    final PayPanel panel;
    final String cpOrderId;
    final String uid;
    final int price;
    final String gameName;
    final String goodsName;
    final Activity activity;

    PayOrderClickListener(final PayPanel panel, final String cpOrderId, final String uid,
                          final int price, final String gameName, final String goodsName, final Activity activity) {
        this.panel = panel;
        this.cpOrderId = cpOrderId;
        this.uid = uid;
        this.price = price;
        this.gameName = gameName;
        this.goodsName = goodsName;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // While the panel reports clicks as blocked, the tap is dropped with no feedback.
        if (!this.panel.isClickBlocked()) {
            Map params = new HashMap();
            params.put("cpOrderId", this.cpOrderId);
            params.put("uid", this.uid);
            // The int price is appended to an empty string so the value is a string, e.g. 600
            // becomes "600".
            params.put("price", this.price + "");
            params.put("gameName", this.gameName);
            params.put("goodsName", this.goodsName);
            AccountManager.getInstance().openActivity(this.activity, ActivityLayout.PAY_ACTIVITY, params);
        }
    }
}
