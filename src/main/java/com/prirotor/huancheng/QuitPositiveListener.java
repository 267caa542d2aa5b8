package com.prirotor.huancheng;

import android.content.DialogInterface;

import com.prirotor.huancheng.log.LogService;

// 退出对话框：确定
class QuitPositiveListener implements DialogInterface.OnClickListener
{
	final MainActivity main_activity;
	QuitPositiveListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		MainActivity.normal_exit = true;
		LogService.destroy_flag = false;
		main_activity.finish();
	}
}
