package com.prirotor.huancheng;

import com.prirotor.huancheng.log.LogService;

// 上报统计日志 "type|content"
class CollectLogRunnable implements Runnable
{
	final String log;
	CollectLogRunnable(String log){
		this.log = log;
	}

	public void run()
	{
		LogService.sendRequestWithStr(log);
	}
}
