package com.tordetix.sdk.widget;

import android.view.View;

import com.tordetix.sdk.account.AccountManager;

class ProductClickListener implements View.OnClickListener {

    final ProductCardView.ProductCardBuilder builder;

    ProductClickListener(ProductCardView.ProductCardBuilder builder) {
        this.builder = builder;
    }
    @Override
    public void onClick(View v) {
        // firstItem is looked up at tap time. build() only attaches this listener when that item's
        // action is non-null.
        AccountManager.getInstance().openActivity(builder.context, builder.firstItem.action, null);
    }
}
