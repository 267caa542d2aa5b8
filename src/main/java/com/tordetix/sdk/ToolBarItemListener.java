package com.tordetix.sdk;

import android.content.Context;
import android.view.View;

/**
 * 点击浮标菜单项：打开对应页面或操作菜单
 */
class ToolBarItemListener implements View.OnClickListener {
	final Context context;
	final int item;

	ToolBarItemListener(Context context, int item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		YhSDK.getInstance().openToolBarItem(context, item);
	}
}
