/*
 * Selects option 0, the WeChat branch of the pay button, and logs the choice. It then redraws the
 * radio backgrounds so only the Tencent radio is on.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.tordetix.sdk.util.ResourceHelper;

class SelectTencentTypeListener implements View.OnClickListener {
	final PayView page;
	final Activity activity;
	SelectTencentTypeListener(PayView page,Activity activity){
		this.page = page;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Log.i("nsdk", "choose tencent type");
		// The image-based first-channel listener writes this same field, so both selection styles
		// share one index.
		page.selectedIndex = 0;
		page.tencentRadio.setBackgroundResource(ResourceHelper
				.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_on"));
		page.alipayRadio.setBackgroundResource(ResourceHelper
				.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
		page.unionpayRadio.setBackgroundResource(ResourceHelper
				.getInstance().getDrawableId(activity, "yysdk_btn_checkbox_off"));
	}

}
