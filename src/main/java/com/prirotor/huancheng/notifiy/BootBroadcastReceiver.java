/*
 * Receiver that turns two broadcasts into start requests for AlertService: device boot, gated by
 * the IsStartService preference, and the alarm broadcast, routed by its "client" extra.
 */
package com.prirotor.huancheng.notifiy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

public class BootBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		LogUtil.LogDebug("=====BootBroadcastReceiver:onReceive   intent.getAction()="+intent.getAction()); 
        
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			// A missing preference counts as true, so the service starts on boot unless the value
			// was set to false.
			boolean isStart = PreferenceUtil.getDefaultSharedPreferences(context).getBoolean("IsStartService", true);
			LogUtil.LogDebug("=====onReceive isStart :"+isStart); 
			if(isStart)
			{
				Intent sIntent = new Intent(context, AlertService.class);
				sIntent.setAction(AlertService.SERVICE_BOOT);
				context.startService(sIntent);
			}
		} 
		else if (intent.getAction().equals(AlertService.ALARM_ACTION))
		{
			Intent service_intent = new Intent(context, AlertService.class);
			String clientStr = intent.getStringExtra("client");
			// Only the exact string "true" marks a client alarm; its extras are copied so
			// showNotification can read them, while the polling path passes none.
			if(clientStr != null && clientStr.equals("true")) {
				service_intent.setAction(AlertService.CLIENT_ALARM_TIME_UP);// 客户端发起闹铃
				service_intent.putExtras(intent.getExtras());
			}
			else {
				service_intent.setAction(AlertService.SERVICE_TIME_UP);	// 服务发起轮询服务器请求
			}
			context.startService(service_intent);
		}
	}
}
