/*
 * Pay button handler that starts the channel chosen by the page's selectedIndex: 0 is WeChat, 1 is
 * Alipay and 2 is UnionPay. It passes the page's order id, uid, price and goods name to the
 * account manager.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.widget.ToastManager;

class PayButtonClickListener implements View.OnClickListener {
	final PayView page;
	final Activity activity;
	PayButtonClickListener(PayView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View paramView) {
		// Clicks are ignored while the page reports itself blocked. An index outside 0 to 2 does
		// nothing.
		if(!page.isClickBlocked()){
			if(page.selectedIndex == 0) {
				// The static pendingAction is set before the call and reset to 0 if starting the
				// payment throws. The Alipay branch sets no pending action.
				PayView.pendingAction = 2;
				try{
					AccountManager.getInstance().rechargeWeChat(activity,
							page.cpOrderId, page.uid,
							page.price, page.goodsName,
							page);
				}catch(Exception e){
					e.printStackTrace();
					PayView.pendingAction = 0;
					ToastManager.getInstance().show(activity, e.getMessage());
				}
				
			}else if(page.selectedIndex == 1) {	
				try{
					AccountManager.getInstance().rechargeAlipay(activity,
							page.cpOrderId, page.uid,
							page.price, page.goodsName);
				}catch(Exception e){
					e.printStackTrace();
					ToastManager.getInstance().show(activity, e.getMessage());
				}
			}else if (page.selectedIndex == 2) {
				PayView.pendingAction = 1;
				try{
					AccountManager.getInstance().rechargeUnion(activity,
								page.cpOrderId, page.uid,
								page.price, page.goodsName);
				}catch(Exception e){
					e.printStackTrace();
					PayView.pendingAction = 0;
					ToastManager.getInstance().show(activity, e.getMessage());
				}
				
			}
		}
	}
}
