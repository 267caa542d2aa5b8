/*
 * Marks channel 0 as chosen by showing only the first check image. INVISIBLE keeps the hidden
 * images' space in the layout.
 */
package com.tordetix.sdk.account2;

import android.view.View;

class ShowFirstChannelListener implements View.OnClickListener {
	final PayView page;
	ShowFirstChannelListener(PayView page){
		this.page = page;
	}
	@Override
	public void onClick(View paramView) {
		page.selectedIndex = 0;
		page.tencentSelectedImage.setVisibility(View.VISIBLE);
		page.alipaySelectedImage.setVisibility(View.INVISIBLE);
		page.unionpaySelectedImage.setVisibility(View.INVISIBLE);
	}
	
}
