package com.tordetix.sdk;

import android.content.Context;
import android.view.View;

/**
 * 点击浮标：展开或收起浮标菜单
 */
class ToolBarClickListener implements View.OnClickListener {
	final Context context;

	ToolBarClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		YhSDK.getInstance().toggleToolBarMenu();
	}
}
