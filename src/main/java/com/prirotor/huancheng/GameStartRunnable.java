package com.prirotor.huancheng;

import com.prirotor.huancheng.notifiy.AlarmAction;
import com.prirotor.huancheng.util.PhoneInfoUtil;

// 登录后进入游戏：加载游戏库，上报，显示游戏加载画面
class GameStartRunnable implements Runnable
{
	final MainActivity main_activity;
	GameStartRunnable(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void run()
	{
		if (!MainActivity.isloadCLib)
		{
			MainActivity.loadCLib(main_activity);
			MainActivity.isloadCLib = true;
		}
		MainActivity.sendcollectLog(MainActivity.loginGame, PhoneInfoUtil.getCurVersionName(main_activity));
		AlarmAction.sendEnterFlag(main_activity);
		main_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				main_activity.viewFlipper.setDisplayedChild(main_activity.viewFlipper.getChildCount() - 1);
			}
		});
	}
}
