package com.prirotor.huancheng;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// 打开存储设置
class SetSdcardListener implements DialogInterface.OnClickListener
{
	final MainActivity main_activity;
	SetSdcardListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		main_activity.startActivity(new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS));
	}
}
