package com.prirotor.huancheng;

import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;

import java.net.HttpURLConnection;

// 获取公告内容
class NoticeUrlRunnable implements Runnable
{
	final MainActivity main_activity;
	NoticeUrlRunnable(MainActivity mainActivity){
		this.main_activity = mainActivity;
	}

	public void run()
	{
		HttpURLConnection conn = null;
		try
		{
			conn = NetworkUtil.getHttpURLConnection(main_activity, Configs.getNoticeurl(), false, null);
			int code = conn.getResponseCode();
			if (code >= 200 && code <= 302)
			{
				String noticeInfo = NetworkUtil.read(conn.getInputStream(), null).trim();
				LogUtil.LogDebug("noticeInfo = " + noticeInfo);
				if (noticeInfo.length() != 0)
				{
					MainActivity.getNoticeInf = noticeInfo;
					MainActivity.openNoticeState = 3;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
