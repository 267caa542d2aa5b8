/*
 * Opens the payment screen on click. Unless the owning PayPanel reports clicks as blocked, it
 * packs the order id, user id, price, game name and goods name into a string map. It then asks
 * AccountManager to open PAY_ACTIVITY with that map.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.activity.PayPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值点击事件监听
 * 
 */
class PayClickListener implements View.OnClickListener {
    final String orderId;
    
    final String userId;
    
    final int price;
    
    final String gameName;
    
    final String goodsName;
    
    final Activity activity;
    
    final PayPanel owner;
    
    PayClickListener(PayPanel owner, String orderId, String userId,
            int price, String gameName, String goodsName, Activity activity) {
        this.owner = owner;
        this.orderId = orderId;
        this.userId = userId;
        this.price = price;
        this.gameName = gameName;
        this.goodsName = goodsName;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        if (!owner.isClickBlocked()) {
            Map<String, String> payMap = new HashMap<String, String>();
            payMap.put("cpOrderId", orderId);
            payMap.put("uid", userId);
            // The map holds only strings, so the int price travels as its decimal text: 600
            // becomes "600".
            payMap.put("price", price + "");
            payMap.put("gameName", gameName);
            payMap.put("goodsName", goodsName);
            AccountManager.getInstance().openActivity(activity,
                    ActivityLayout.PAY_ACTIVITY, payMap);
        }
    }
}
