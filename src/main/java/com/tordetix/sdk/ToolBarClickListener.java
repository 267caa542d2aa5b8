package com.tordetix.sdk;

import android.content.Context;
import android.view.View;

import com.tordetix.sdk.widget.DialogHelper;

/**
 * 点击浮标：弹出操作菜单
 */
class ToolBarClickListener implements View.OnClickListener {
	final Context context;

	ToolBarClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.getInstance().showOperationMenu(context);
	}
}
