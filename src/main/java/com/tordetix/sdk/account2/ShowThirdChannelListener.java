/*
 * Marks channel 2 as chosen, which the pay button starts as UnionPay, and shows only the UnionPay
 * check image.
 */
package com.tordetix.sdk.account2;

import android.view.View;

class ShowThirdChannelListener implements View.OnClickListener {
	final PayView page;
	ShowThirdChannelListener(PayView page){
		this.page = page;
	}
	@Override
	public void onClick(View paramView) {
		page.selectedIndex = 2;
		page.tencentSelectedImage.setVisibility(View.INVISIBLE);
		page.alipaySelectedImage.setVisibility(View.INVISIBLE);
		page.unionpaySelectedImage.setVisibility(View.VISIBLE);
	}
	
}
