package com.prirotor.huancheng;

// 启动画面：公告、检查更新，约2秒后切换画面
class LoadingRunnable implements Runnable
{
	final MainActivity main_activity;
	LoadingRunnable(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void run()
	{
		main_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				main_activity.getNoticeInfoBySendURL();
				if (main_activity.checkAssetsIsEmpty(main_activity))
				{
					main_activity.doEnterGameCheck();
				}
			}
		});
		try
		{
			Thread.sleep(2000);
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		main_activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				main_activity.viewFlipper.showNext();
			}
		});
		MainActivity.loanding_finish_flag = true;
	}
}
