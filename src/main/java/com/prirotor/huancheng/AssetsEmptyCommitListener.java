package com.prirotor.huancheng;

import android.content.Context;
import android.content.DialogInterface;

import com.prirotor.huancheng.util.PreferenceUtil;

// 资源被删除：按安装包版本重新检查更新
class AssetsEmptyCommitListener implements DialogInterface.OnClickListener
{
	final MainActivity main_activity;
	final Context context;
	final String versionName;
	AssetsEmptyCommitListener(MainActivity mainActivity, Context context, String versionName){
		this.main_activity = mainActivity;
		this.context = context;
		this.versionName = versionName;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		PreferenceUtil.getDefaultEditor(context).putString("currentversion", versionName).commit();
		PreferenceUtil.getDefaultEditor(context).remove("releaseversion").commit();
		main_activity.doEnterGameCheck();
	}
}
