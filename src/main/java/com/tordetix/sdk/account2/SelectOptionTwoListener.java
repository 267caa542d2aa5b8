/*
 * Selects option 2, which the pay button starts as UnionPay, and sets the radio backgrounds so
 * only the UnionPay radio is drawn on.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.View;

import com.tordetix.sdk.util.ResourceHelper;

class SelectOptionTwoListener implements View.OnClickListener {
	final PayView page;
	final Activity activity;
	SelectOptionTwoListener(PayView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// All three backgrounds are reset on each click, so the previous choice never stays
		// highlighted.
		page.selectedIndex = 2;
		page.tencentRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
		page.alipayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
		page.unionpayRadio.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_on"));
	}

}
