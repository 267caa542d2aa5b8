package com.prirotor.huancheng;

import android.content.DialogInterface;

// 退出游戏
class QuitListener implements DialogInterface.OnClickListener
{
	final MainActivity main_activity;
	QuitListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		MainActivity.normal_exit = true;
		main_activity.finish();
	}
}
