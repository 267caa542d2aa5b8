/*
 * Marks channel 1 as chosen, showing only the Alipay check image and hiding the other two while
 * keeping their layout space.
 */
package com.tordetix.sdk.account2;

import android.view.View;

class ShowSecondChannelListener implements View.OnClickListener {
	final PayView page;
	ShowSecondChannelListener(PayView page){
		this.page = page;
	}
	@Override
	public void onClick(View paramView) {
		page.selectedIndex = 1;
		page.tencentSelectedImage.setVisibility(View.INVISIBLE);
		page.alipaySelectedImage.setVisibility(View.VISIBLE);
		page.unionpaySelectedImage.setVisibility(View.INVISIBLE);
	}
	
}
