package com.prirotor.huancheng;

import android.view.View;

import com.prirotor.huancheng.platform.OthersLogin;

// 点击屏幕登录
class MainViewClickListener implements View.OnClickListener
{
	final MainActivity main_activity;
	MainViewClickListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(View v)
	{
		if (main_activity.toLoginView && OthersLogin.INIT_FLAG)
		{
			main_activity.toLoginView = false;
			main_activity.mainView.setClickable(false);
			OthersLogin.login(main_activity);
		}
	}
}
