package com.prirotor.huancheng;

import android.os.Handler;
import android.os.Message;

import com.prirotor.huancheng.platform.OthersLogin;
import com.prirotor.huancheng.update.Configs;

// 主界面消息：2 更新检查结束，5 等待SDK初始化
class MessageHandler extends Handler
{
	final MainActivity main_activity;
	MessageHandler(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void handleMessage(Message msg)
	{
		switch (msg.arg1)
		{
		case 2:
			main_activity.showNoticeView();
			main_activity.initSdk();
			break;
		case 5:
			int sdkid = Configs.getSdkid();
			if (sdkid == 0 || sdkid == 8 || sdkid == 11 || sdkid == 13)
			{
				main_activity.startGameActivity();
			}
			else if (OthersLogin.INIT_FLAG)
			{
				main_activity.setMainViewCanClicked();
			}
			else
			{
				Message next = new Message();
				next.arg1 = 5;
				sendMessageDelayed(next, 500);
			}
			break;
		}
	}
}
