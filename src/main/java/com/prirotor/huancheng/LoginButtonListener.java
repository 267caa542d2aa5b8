package com.prirotor.huancheng;

import android.view.View;

// 公告界面的登录按钮
class LoginButtonListener implements View.OnClickListener
{
	final MainActivity main_activity;
	LoginButtonListener(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void onClick(View v)
	{
		main_activity.noticeView.setVisibility(View.GONE);
		MainActivity.openNoticeState = 0;
		new MainViewClickListener(main_activity).onClick(v);
	}
}
