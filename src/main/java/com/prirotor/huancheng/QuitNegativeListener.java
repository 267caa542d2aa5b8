package com.prirotor.huancheng;

import android.content.DialogInterface;

// 退出对话框：返回
class QuitNegativeListener implements DialogInterface.OnClickListener
{
	final MainActivity main_activity;
	QuitNegativeListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
