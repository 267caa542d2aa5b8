package com.prirotor.huancheng;

import com.prirotor.huancheng.log.LogService;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.util.PhoneInfoUtil;

// 上报启动日志
class StartGameLogRunnable implements Runnable
{
	public void run()
	{
		StringBuilder stb = new StringBuilder();
		stb.append(PhoneInfoUtil.getCurrentTime()).append("|");
		stb.append("hc_start|");
		stb.append(Configs.getChannelid()).append("|");
		stb.append(Configs.getChannelid_sub()).append("|");
		stb.append(Configs.getSdkid()).append("|");
		stb.append(PhoneInfoUtil.getPhoneModel()).append("|");
		stb.append(PhoneInfoUtil.getSDK()).append("|");
		stb.append(PhoneInfoUtil.getNetworkType(MainActivity.context)).append("|");
		stb.append(PhoneInfoUtil.getCurVersionName(MainActivity.context));
		LogService.sendRequestWithStr(stb.toString());
	}
}
