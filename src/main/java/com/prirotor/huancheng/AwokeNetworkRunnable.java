package com.prirotor.huancheng;

import com.prirotor.huancheng.update.Configs;

// 访问一次更新服务器以唤醒网络
class AwokeNetworkRunnable implements Runnable
{
	final MainActivity main_activity;
	AwokeNetworkRunnable(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void run()
	{
		main_activity.sendLogToServer(Configs.getUpdateURL());
	}
}
