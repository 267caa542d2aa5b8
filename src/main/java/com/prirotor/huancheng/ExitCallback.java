package com.prirotor.huancheng;

import com.prirotor.huancheng.util.PhoneInfoUtil;
import com.tordetix.nsdk.NSdkListener;
import com.tordetix.nsdk.NSdkStatusCode;

// SDK退出回调：50 确认退出，51 取消
class ExitCallback implements NSdkListener<Void>
{
	final MainActivity main_activity;
	ExitCallback(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void callback(int code, Void data)
	{
		if (code == NSdkStatusCode.EXIT_COMFIRM)
		{
			MainActivity.normal_exit = true;
			MainActivity.sendcollectLog(MainActivity.exitlogin, PhoneInfoUtil.getCurVersionName(main_activity));
			main_activity.finish();
		}
	}
}
