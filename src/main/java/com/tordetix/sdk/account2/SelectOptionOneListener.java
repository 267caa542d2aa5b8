/*
 * Selects option 1, which the pay button starts as Alipay. It redraws all three radio backgrounds,
 * looked up by resource name, so only the Alipay radio shows the on drawable.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.util.ResourceHelper;

class SelectOptionOneListener implements View.OnClickListener {
	final PayView page;
	final Activity activity;
	SelectOptionOneListener(PayView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// This index must match a value the pay button checks.
		page.selectedIndex = 1;
		page.tencentRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
		page.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_on"));
		page.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
	}

}
