/*
 * Schedules and handles a push-notification loop on Android. A repeating RTC_WAKEUP alarm
 * broadcasts "hc.service.alarm.action", and onTimeUp then polls the push server on a background
 * thread when the network is up and the current hour lies in the allowed window. The reply goes
 * through onPushResponse, which forwards new timing and push-id values to AlertService as intents
 * and may post a notification via showNotification. Settings persist in default SharedPreferences
 * under the KEY_ constants, and initData seeds them before onServiceBoot schedules the alarm. A
 * separate one-shot client alarm, and an enter-flag report driven by the static pushEnterFlag,
 * track launches from a notification.
 */
package com.prirotor.huancheng.notifiy;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;
import com.prirotor.huancheng.packetExec.HttpConn;
import com.prirotor.huancheng.packetExec.ResponseJsonStr;
import com.prirotor.huancheng.packetExec.ServerRequest;
import com.prirotor.huancheng.update.Api;
import com.prirotor.huancheng.update.Configs;
import com.prirotor.huancheng.util.DebugUtil;
import com.prirotor.huancheng.util.LogUtil;
import com.prirotor.huancheng.util.NetworkUtil;
import com.prirotor.huancheng.util.PhoneInfoUtil;
import com.prirotor.huancheng.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmAction {

    /**
     * Enter-flag state: it is 0 until a launch intent carries isPushEnter "1", then
     * sendEnterFlag(Activity, Intent) sets it to 1, and sendEnterFlag(Activity) moves it to 2
     * after reporting once; only state 1 allows that second report.
     */
    public static byte pushEnterFlag = 0;
    /**
     * Push id taken from the launching intent's nextPushId extra; it is 0 when the extra is
     * absent, and every enter-flag report sends it.
     */
    public static int  currPushId = 0;
	/**
	 * These keys are used both as SharedPreferences keys and as intent extra names, so the
	 * isModify senders and the on handlers must keep using the same strings.
	 */
	static String KEY_MODIFY_PUSH_START_TIME = "modifyPushStartTime";
	static String KEY_MODIFY_PUSH_END_TIME = "modifyPushEndTime";
	static String KEY_MODIFY_REQ_TIME = "modifyRequestTime";
	static String KEY_MODIFY_REQ_PUSHID = "modifyRequestPushId";
	static String KEY_MODIFY_PUSH_MSG = "modifyPushMessage";
	
	static String ACTION_TAG = "AlarmAction-";
	/**
	 * Default polling interval in minutes; onServiceBoot and onModifyReqTime multiply it by 60 *
	 * 1000 for the repeat interval, so 5 gives 300000 ms.
	 */
	static final int REQUEST_TIME = 5;
	/**
	 * Default push window as hours of day, compared inclusively in isPushMsg: 9 and 23 allow 9:00
	 * through 23:59.
	 */
	static final int REQUEST_START = 9;
	static final int REQUEST_END = 23;
	/**
	 * Default stored push id; onModifyReqPushId refuses to store 0, so the stored value leaves 0
	 * only through a nonzero server id.
	 */
	static final int REQUEST_PushId = 0;
	
	
	/**
	 * Handle of the one-shot client alarm; it lives only in this static field, so
	 * StopTimeOutToAlarm can cancel it only within the same process lifetime.
	 */
	private static PendingIntent clientAlarmIntent = null;
	/**
	 * Arms a one-shot alarm timeSecs seconds from now whose broadcast carries the title, message
	 * and URL that showNotification(Context, Intent) reads back.
	 */
	public static void SetTimeOutToAlarm(Context context, int timeSecs, String title, String msg, String openUrl)
	{
		LogUtil.LogDebug("=====SetTimeOutToAlarm=====" + "  timeSecs:" +timeSecs+", title:"+title+", msg:"+msg+", openUrl:"+openUrl);
		Intent alarmReceiverIntent = new Intent("hc.service.alarm.action");
		alarmReceiverIntent.setPackage(context.getPackageName());
		alarmReceiverIntent.putExtra("client", "true");
		alarmReceiverIntent.putExtra("alarmTitle", title);
		alarmReceiverIntent.putExtra("alarmMsg", msg);
		alarmReceiverIntent.putExtra("alarmUrl", openUrl);
		// Any earlier client alarm is cancelled first, so at most one is pending; request code 1
		// keeps it apart from the polling alarm, which uses the same action with request code 0.
		StopTimeOutToAlarm(context);		
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
		// newest title and message are the ones delivered.
		clientAlarmIntent = PendingIntent.getBroadcast(context, 1, alarmReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		if(am != null)
		{				
			Calendar calendar = Calendar.getInstance();				
			calendar.setTimeInMillis(System.currentTimeMillis());
			// Example: timeSecs 3600 at 10:00:00 sets the trigger to 11:00:00, and RTC_WAKEUP
			// wakes the device to deliver it.
			calendar.add(Calendar.SECOND, timeSecs);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), clientAlarmIntent);
		}
	}	
	public static void StopTimeOutToAlarm(Context context)
	{
		if(clientAlarmIntent != null)
		{
			AlarmManager am = (AlarmManager)context
					.getSystemService(Context.ALARM_SERVICE);
			if(am != null)
			{
				am.cancel(clientAlarmIntent);
				// The handle is cleared only after a cancel, so a missing AlarmManager leaves it
				// for a later try.
				clientAlarmIntent = null;
			}
		}
	}  
	/**
	 * Parses the server reply; all seven keys must be present, since getInt and getString throw
	 * JSONException on a missing key, and then nothing below runs and the reply is dropped.
	 */
	public static void onPushResponse(Context context, String response)
	{
		try
		{
			JSONObject pushJson = new JSONObject(response);
			int requestTime = pushJson.getInt("requestTime");
			int pushStartTime = pushJson.getInt("pushStartTime");
			int pushEndTime = pushJson.getInt("pushEndTime");
			int nextPushId = pushJson.getInt("nextPushId");
			String tipInTop	= pushJson.getString("pushTitle");
			String msg	= pushJson.getString("pushMsg");
			String openUrl 		= pushJson.getString("openUrl");		
			
			// The three update calls only queue intents to AlertService, so values stored by their
			// handlers may lag behind this reply.
			isModifyPushTime(context, pushStartTime, pushEndTime);
			isModifyRequestTime(context, requestTime);
			isModifyRequestPushId(context, nextPushId);
			// The window check uses the server's hours directly; only a value of -1 falls back to
			// the stored hours.
			boolean isPushMsg = isPushMsg(context, pushStartTime, pushEndTime);
			// A notification needs both a nonempty title and a nonempty message; openUrl may be
			// empty, which makes showNotification open MainActivity.
			if(isPushMsg && !"".equals(tipInTop) && !"".equals(msg))
			{
				showNotification(context, tipInTop, msg, nextPushId, openUrl);
			}
		}
		catch (JSONException e){
			e.printStackTrace();
		}
	}
	/**
	 * Writes each default only when its key is absent, so values already changed by the server
	 * survive restarts; onServiceBoot calls it before reading the interval.
	 */
	public static void initData(Context context)
	{
		//首次运行，初始化所有运行所需要的属性
		boolean hasRequestTimeKey = PreferenceUtil.getDefaultSharedPreferences(context).contains(KEY_MODIFY_REQ_TIME);
		if (!hasRequestTimeKey)
		{
			PreferenceUtil.getDefaultSharedPreferences(context).edit()
					.putInt(KEY_MODIFY_REQ_TIME, REQUEST_TIME).commit();
		}
		boolean hasPushTimeKey = PreferenceUtil.getDefaultSharedPreferences(context).contains(KEY_MODIFY_PUSH_START_TIME);
		if (!hasPushTimeKey)
		{
			PreferenceUtil.getDefaultSharedPreferences(context).edit()
					.putInt(KEY_MODIFY_PUSH_START_TIME, REQUEST_START).commit();
		}
		boolean hasPushEndTimeKey = PreferenceUtil.getDefaultSharedPreferences(context).contains(KEY_MODIFY_PUSH_END_TIME);
		if (!hasPushEndTimeKey)
		{
			PreferenceUtil.getDefaultSharedPreferences(context).edit()
					.putInt(KEY_MODIFY_PUSH_END_TIME, REQUEST_END).commit();
		}
		boolean hasRequestPushIdKey = PreferenceUtil.getDefaultSharedPreferences(context).contains(KEY_MODIFY_REQ_PUSHID);
		if (!hasRequestPushIdKey)
		{
			PreferenceUtil.getDefaultSharedPreferences(context).edit()
					.putInt(KEY_MODIFY_REQ_PUSHID, REQUEST_PushId).commit();
		}
	}
	/**
	 * Type 0 records that the service should run and returns false. Type 1 records the opposite,
	 * cancels the polling alarm, tells AlertService to stop and returns true. Any other type
	 * changes nothing.
	 */
	public static boolean isCloseService(Context context, int type)
	{
		boolean result = false;
		if(type == 0)
		{
			PreferenceUtil.getDefaultEditor(context).putBoolean("IsStartService", true).commit();
		}
		else if(type == 1)
		{
			PreferenceUtil.getDefaultEditor(context).putBoolean("IsStartService", false).commit();
			
			//停止AlarmManager
			Intent alarmIntent = new Intent("hc.service.alarm.action");
			alarmIntent.setPackage(context.getPackageName());
			AlarmManager am = (AlarmManager)context
				.getSystemService(Context.ALARM_SERVICE);
			// Rebuilding the broadcast with the same action, package and request code 0 yields a
			// PendingIntent matching the polling alarm, so cancel finds it; extras take no part in
			// that match.
			am.cancel(PendingIntent.getBroadcast(context, 0, alarmIntent, 0));
			
			//停止AlertService
			Intent intent = new Intent(context, AlertService.class);
			intent.setAction("hc.service.action.stop.alarm.service");
			context.startService(intent);
			result = true;
		}
		return result;
	}
	
	/**
	 * Accepts the new window only when end is strictly greater than start; for example, start 8
	 * with end 22 passes, while 22 with 22 or 22 with 8 is ignored and returns false.
	 */
	public static boolean isModifyPushTime(Context context, int newpushTime, int newpushEndTime)
	{
		boolean result = false;
		if(newpushTime != newpushEndTime && newpushEndTime >= newpushTime)
		{
			// Negative hours are replaced by defaults here; for example, start -3 with end 20
			// becomes 9 with 20, and start -5 with end -2 becomes 9 with 23.
			if(newpushTime < 0)
				newpushTime = REQUEST_START;
			if(newpushEndTime < 0)
				newpushEndTime = REQUEST_END;
			
			// The extras use the keys that onModifyPushTime reads, where -1 means absent.
			Intent intent = new Intent(context, AlertService.class);
			intent.setAction("hc.service.action.modifytime.push");
			intent.putExtra(KEY_MODIFY_PUSH_START_TIME, newpushTime);
			intent.putExtra(KEY_MODIFY_PUSH_END_TIME, newpushEndTime);
			context.startService(intent);
			result = true;
		}
		return result;
	}
	
	/**
	 * Compares against the stored id, which defaults to 0, and asks AlertService to store a
	 * different one; it returns false when they match, including a server id of 0 with nothing
	 * stored.
	 */
	public static boolean isModifyRequestPushId(Context context, int newPushId)
	{
		boolean result = false;
		int pushId = PreferenceUtil.getDefaultSharedPreferences(context).getInt(KEY_MODIFY_REQ_PUSHID, REQUEST_PushId);
		if(newPushId != pushId)
		{
			Intent intent = new Intent(context, AlertService.class);
			intent.setAction("hc.service.action.modifytime.pushid");
			intent.putExtra(KEY_MODIFY_REQ_PUSHID, newPushId);
			context.startService(intent);
			result = true;
		}
		return result;
	}
	
	/**
	 * 
	 * @param context  Context
	 * @param newTime 要设置的定时时间
	 * @return boolean  是否执行了设置定时操作
	 */
	public static boolean isModifyRequestTime(Context context, int newTime){
		boolean result = false;
		
		// Only positive minute counts are forwarded, so a requestTime of 0 or below from the
		// server keeps the current interval.
		if (newTime > 0)
		{
			Intent intent = new Intent(context, AlertService.class);
			intent.setAction("hc.service.action.modifytime.request");
			intent.putExtra(KEY_MODIFY_REQ_TIME, newTime);
			context.startService(intent);
			result = true;
		}
		return result;
	}
	
	/**
	 * 根据当前时间判断是否应该进行推送消息的收取
	 * @param context  Context
	 * @param pushStart 允许收取推送信息的开始时间
	 * @param pushEnd   允许收取推送信息的结束时间
	 * @return boolean 是否该进行推送信息的收取
	 */
	public static boolean isPushMsg(Context context,int pushStart, int pushEnd){
		boolean result = false;
		int modifypushStartTime = PreferenceUtil.getDefaultSharedPreferences(context).getInt(KEY_MODIFY_PUSH_START_TIME, REQUEST_START);
		int modifypushEndTime = PreferenceUtil.getDefaultSharedPreferences(context).getInt(KEY_MODIFY_PUSH_END_TIME, REQUEST_END);
		
		// Only the exact value -1 selects the stored hour; other values, negative ones included,
		// are compared as given.
		if (pushStart == -1)
			pushStart = modifypushStartTime;
		
		if (pushEnd == -1)
			pushEnd = modifypushEndTime;
		
		Calendar currentCalendar = Calendar.getInstance();
		// Both bounds are inclusive on the hour: with 10 and 22, 22:45 gives hour 22 and passes,
		// while 23:05 and 9:59 fail.
		int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		if (hour >= pushStart && hour <= pushEnd){
			 result = true;
		}
		return result;
	}
	
	/**
	 * Stores each hour only if its extra is present; getIntExtra returns the -1 default for a
	 * missing key.
	 */
	public static void onModifyPushTime(Context context, Intent intent)
	{
		int pushStartTime = intent.getIntExtra(KEY_MODIFY_PUSH_START_TIME, -1);
		if (pushStartTime != -1)
			PreferenceUtil.getDefaultEditor(context).putInt(KEY_MODIFY_PUSH_START_TIME, pushStartTime).commit();
		
		int pushEndTime = intent.getIntExtra(KEY_MODIFY_PUSH_END_TIME, -1);
		if (pushEndTime != -1)
			PreferenceUtil.getDefaultEditor(context).putInt(KEY_MODIFY_PUSH_END_TIME, pushEndTime).commit();
	}
	
	public static void onModifyReqPushId(Context context, Intent intent)
	{
		int pushId = intent.getIntExtra(KEY_MODIFY_REQ_PUSHID, -1);
		// Both -1 (absent) and 0 are refused, so the stored id never goes back to 0 through this
		// path.
		if (pushId != -1 && pushId != 0)
			PreferenceUtil.getDefaultEditor(context).putInt(KEY_MODIFY_REQ_PUSHID, pushId).commit();
	}
	
	/**
	 * Reschedules the polling alarm at the new interval in minutes, with the first run one
	 * interval from now, and stores the interval only when AlarmManager is available.
	 */
	public static void onModifyReqTime(Context context, Intent intent)
	{
		int pushTime = intent.getIntExtra(KEY_MODIFY_REQ_TIME, -1);
		if (pushTime != -1)
		{
			Intent alarmReceiverIntent = new Intent("hc.service.alarm.action");	
			alarmReceiverIntent.setPackage(context.getPackageName());
			// This uses the same action, package and request code 0 as onServiceBoot, so
			// setRepeating replaces the existing polling alarm rather than adding a second one.
			PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if(am != null)
			{
				Calendar calendar = Calendar.getInstance();				
				calendar.setTimeInMillis(System.currentTimeMillis());
				calendar.add(Calendar.MINUTE, pushTime);
				// The repeat interval is int arithmetic: 15 minutes gives 900000 ms, and it stays
				// within int range only up to 35791 minutes.
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
						pushTime * 60 * 1000, alarmSender);
				PreferenceUtil.getDefaultEditor(context).putInt(KEY_MODIFY_REQ_TIME, pushTime).commit();
			}
		}
	}
	/**
	 * Seeds preferences, then starts the polling alarm with the stored interval, or with the
	 * pushRequestTime debug value in seconds when that value is set.
	 */
	public static void onServiceBoot(Context context)
	{
		LogUtil.LogDebug("=====onServiceBoot=====");
		AlarmAction.initData(context);
		Intent alarmReceiverIntent = new Intent("hc.service.alarm.action");	
		alarmReceiverIntent.setPackage(context.getPackageName());
		PendingIntent alarmSender = PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, 0);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if(am != null)
		{
			Calendar calendar = Calendar.getInstance();				
			calendar.setTimeInMillis(System.currentTimeMillis());
			int pushTime = PreferenceUtil.getDefaultSharedPreferences(context).getInt(KEY_MODIFY_REQ_TIME, REQUEST_TIME);
			
			// A nonempty debug value must be an integer string, since Integer.parseInt throws
			// NumberFormatException otherwise; for example, "30" fires 30 s from now and then
			// every 30000 ms.
			if(!DebugUtil.getValue("pushRequestTime").equals(""))
			{
				int debugPushRequestTimeInt = Integer.parseInt(DebugUtil.getValue("pushRequestTime"));
				LogUtil.LogDebug("=====onServiceBoot=====" + "  debugPushRequestTime:" +debugPushRequestTimeInt);
				calendar.add(Calendar.SECOND, debugPushRequestTimeInt);
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
						debugPushRequestTimeInt * 1000, alarmSender);
			}
			else
			{
				LogUtil.LogDebug("=====onServiceBoot=====" + "  requestTime:" +pushTime);
				// Example: a stored interval of 5 at 12:00 gives a first run at 12:05, then one
				// every 300000 ms.
				calendar.add(Calendar.MINUTE, pushTime);
				am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
						pushTime * 60 * 1000, alarmSender);
			}		
		}
	}
	/**
	 * Cancels the polling alarm by rebuilding its PendingIntent, then stops AlertService; the
	 * client one-shot alarm is left to StopTimeOutToAlarm.
	 */
	public static void onStopService(Context context, Intent intent)
	{
		
		// 停止定时器
		Intent alarmReceiverIntent = new Intent("hc.service.alarm.action");	
		AlarmManager am = (AlarmManager)context
			.getSystemService(Context.ALARM_SERVICE);
		alarmReceiverIntent.setPackage(context.getPackageName());
		am.cancel(PendingIntent.getBroadcast(context, 0, alarmReceiverIntent, 0));
		
		Intent alertIntent = new Intent(context, AlertService.class);
		context.stopService(alertIntent);
	}
	/**
	 * Runs the poll on a new thread because it does blocking HTTP and file I/O; each call starts
	 * its own thread, so overlapping alarms can poll at the same time.
	 */
	public static void onTimeUp(final Context context, Intent intent)
	{
		
		new Thread(new Runnable() {
            @Override
            public void run() {
            	
            	LogUtil.LogDebug("=====onTimeUp=====");
                
            	boolean ext = NetworkUtil.isNetworkAvailable(context);
                if(!ext)
                {
                    return;
                }
                
                // Passing -1, -1 makes isPushMsg use the stored window, so no request is sent
                // outside those hours.
                boolean isPushMsgAllow = isPushMsg(context, -1, -1);
                if(!isPushMsgAllow)
                {
                	return;
                }
                
                MainActivity.getPlatformInfo(context, 3);
            	
    			JSONObject reqJson = new JSONObject();
    			try {
    				// Sends the stored push id, which starts at 0 from initData and changes only
    				// through onModifyReqPushId.
    				reqJson.put("currPushId", PreferenceUtil.getDefaultSharedPreferences(context).getInt(KEY_MODIFY_REQ_PUSHID, REQUEST_PushId));
    		    	reqJson.put("memorytotal", PhoneInfoUtil.getMemoryTOLAL());
    		    	reqJson.put("memoryunused", PhoneInfoUtil.getMemoryUnUsed(context));
    		    	reqJson.put("nettpye", PhoneInfoUtil.getNetworkType(context));
    		    	reqJson.put("model", PhoneInfoUtil.getPhoneModel());
    		    	reqJson.put("provider", PhoneInfoUtil.getProvidersName(context));
    		    	reqJson.put("resolution", PhoneInfoUtil.getWeithAndHeight(context));
    		    	reqJson.put("cpucores", PhoneInfoUtil.getCpuNumCores());
    		    	reqJson.put("releaseversion", Configs.getReleaseVersion());
    		    	reqJson.put("IMEICode", PhoneInfoUtil.getIMEICode(context));
    		    	reqJson.put("roleId", PhoneInfoUtil.getRoleIdTo(context));
    		    	
    		    	// The path joins Api.SDCARD_PATH, the app data directory and PERSISTENT; when
    		    	// the file is missing, only device, version and channel fields are sent.
    		    	String persistentString = Api.SDCARD_PATH 
						+ context.getApplicationInfo().dataDir
						+ File.separator + "PERSISTENT";
    		    	File file = new File(persistentString);
    		        if (file.exists()){
    		        	try {	
    		    			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
    		    			StringBuffer buff = new StringBuffer();
    		    			String temp;
    		    			// Lines are joined without separators, so the file must hold one JSON
    		    			// object whose text stays valid after losing its line breaks.
    		    			while((temp=reader.readLine())!=null){
    		    				buff.append(temp);
    		    			}
    		    			reader.close();
    		    			
    		    			HashMap<String, String> map = new HashMap<String, String>();
    		    			// A JSONException from parsing the file falls through to the outer
    		    			// catch, which skips the version and channel fields put below.
    		    			JSONObject json = new JSONObject(buff.toString());
    		    			Iterator<String> it = json.keys();
    		    			while(it.hasNext()) {
    		    				String key = it.next();
    		    				// getString turns numbers and booleans into their string forms, so
    		    				// every copied field is sent as a string.
    		    				String value = json.getString(key);
    		    				map.put(key, value);
    		    			}
    		    			
    		    			if(map.containsKey("username"))
    			    			reqJson.put("username", map.get("username"));
    		    			if(map.containsKey("serverName"))
    			    			reqJson.put("serverName", map.get("serverName"));
    		    			if(map.containsKey("serverId"))
    			    			reqJson.put("serverId", map.get("serverId"));
    		    			if(map.containsKey("lasetLoginTime"))
    			    			reqJson.put("lasetLoginTime", map.get("lasetLoginTime"));
    		    			if(map.containsKey("extend"))
    			    			reqJson.put("extend", map.get("extend"));
    		    			if(map.containsKey("accountId")){
    		    				String accountId = map.get("accountId");
    			    			reqJson.put("accountId", accountId);
    			    				
    			    			// Role data is keyed per account: with accountId "42", the keys
    			    			// looked up are "42saveRoleName", "42saveRoleId", "42saveRoleLvl"
    			    			// and "42saveRoleVip", and each is sent without the prefix.
    			    			String saveRoleName = accountId + "saveRoleName";
    			    			if(map.containsKey(saveRoleName))
    				    			reqJson.put("saveRoleName", map.get(saveRoleName));
    			    			String saveRoleId   = accountId + "saveRoleId";
    			    			if(map.containsKey(saveRoleId))
    				    			reqJson.put("saveRoleId", map.get(saveRoleId));
    			    			String saveRoleLvl  = accountId + "saveRoleLvl";
    			    			if(map.containsKey(saveRoleLvl))
    				    			reqJson.put("saveRoleLvl", map.get(saveRoleLvl));
    			    			String saveRoleVip  = accountId + "saveRoleVip";
    			    			if(map.containsKey(saveRoleVip))
    				    			reqJson.put("saveRoleVip", map.get(saveRoleVip));
    		    			}
    					} catch (FileNotFoundException e) {
    						e.printStackTrace();
    					} catch (IOException e) {
    						e.printStackTrace();
    					}
    		        }
    		        
    		        // The version name comes from preferences, trimmed, and defaults to "0" when
    		        // it was never saved.
    		        String versionName 	= PreferenceUtil.getDefaultSharedPreferences(context).getString("currentversion", "0").trim();
    		    	int versionCode = PhoneInfoUtil.getVersionCode(context);
    		    	reqJson.put("VersionName", versionName);
    		    	reqJson.put("VersionCode", versionCode);
    		    	reqJson.put("channelid_sub", Configs.getChannelid_sub());
    		    	reqJson.put("channelid", Configs.getChannelid());
    				
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    			
                LogUtil.LogDebug("=====alarm time up=====" + Configs.getPushurl());
                
                // The request is sent even after a JSONException, carrying whatever fields were
                // put before it.
                HttpConn hConn = new HttpConn(Configs.getPushurl());
                ServerRequest sReq=new ServerRequest();
        		sReq.setCommand(ServerRequest.Command_RequestPush);
        		sReq.setContent(reqJson.toString());
        		
        		LogUtil.LogDebug("=====Push reqJson=====  " + reqJson.toString());
        		
        		hConn.sendRequest(sReq);       	
                 
                // The response packet is cast to ResponseJsonStr; a null or empty body leaves
                // settings and notifications untouched.
                ResponseJsonStr resp = (ResponseJsonStr)hConn.getResponsePacket();   
        		if(resp != null)
        		{		
        			LogUtil.LogDebug("=====Push response:" + resp.getResponse());
        			if(!"".equals(resp.getResponse()))
        			{
        				AlarmAction.onPushResponse(context, resp.getResponse());
        			}
        		}
        		
        		// close runs whether or not a response came back.
        		hConn.close();
            }
        }).start();
	}
	/**
	 * Sends the second enter-flag report only when the flag is 1, moving it to 2 before the thread
	 * starts, so the thread sends EnterFlag 2 and later calls send nothing.
	 */
	public static void sendEnterFlag(final Activity activity)
	{
		if(pushEnterFlag == 1)
		{
			pushEnterFlag = 2;
			try{
				new Thread(new Runnable() {
		            @Override
		            public void run() 
		            {              	
		    			JSONObject reqJson = new JSONObject();
		    			try {
		    				reqJson.put("Channelid_sub", Configs.getChannelid_sub());
		    				// currPushId and pushEnterFlag are read when the thread runs, not when
		    				// it is created.
		    				reqJson.put("currPushId", currPushId);
		    				reqJson.put("EnterFlag", pushEnterFlag);
		    				
			    			// Reads the same persistent file as onTimeUp, but copies only serverId
			    			// and accountId.
			    			String persistentString = Api.SDCARD_PATH 
									+ activity.getApplicationInfo().dataDir
									+ File.separator + "PERSISTENT";
			    			
			    			File file = new File(persistentString);
			    	        if (file.exists()){
			    	        	try {	
			    	    			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			    	    			StringBuffer buff = new StringBuffer();
			    	    			String temp;
			    	    			while((temp=reader.readLine())!=null){
			    	    				buff.append(temp);
			    	    			}
			    	    			reader.close();
			    	    			
			    	    			HashMap<String, String> map = new HashMap<String, String>();
			    	    			JSONObject json = new JSONObject(buff.toString());
			    	    			Iterator<String> it = json.keys();
			    	    			while(it.hasNext()) {
			    	    				String key = it.next();
			    	    				String value = json.getString(key);
			    	    				map.put(key, value);
			    	    			}
			    	    			
			    	    			if(map.containsKey("serverId"))
			    		    			reqJson.put("serverId", map.get("serverId"));
			    	    			
			    	    			if(map.containsKey("accountId")){
			    	    				String accountId = map.get("accountId");
			    		    			reqJson.put("accountId", accountId);
			    			    	}
			    				} catch (FileNotFoundException e) {
			    					e.printStackTrace();
			    				} catch (IOException e) {
			    					e.printStackTrace();
			    				}
			    	        }		    				
		    			}catch (JSONException e) {
		    				e.printStackTrace();
		    			}
		    			
		                // The report is fire-and-forget: the connection is closed without reading
		                // any response.
		                HttpConn hConn = new HttpConn(Configs.getPushurl());
		                ServerRequest sReq=new ServerRequest();
		        		sReq.setCommand(ServerRequest.Command_EnterFlag);
		        		sReq.setContent(reqJson.toString());
		        		
		        		hConn.sendRequest(sReq);  		
		        		hConn.close();
		            }
		        }).start();
			}
			catch(Exception ex)
			{
				
			}
				
		}
	}
	/**
	 * Starts the enter-flag flow when the launch intent carries isPushEnter "1", as put by
	 * showNotification for pushes without a URL; it sets the flag to 1, records nextPushId and
	 * sends the first report with EnterFlag 1.
	 */
	public static void sendEnterFlag(final Activity activity, Intent intent)
	{		
		if(intent != null)
		{
		try{
			Bundle bundle = intent.getExtras();
			if(bundle != null)
			{
				final String isPushEnter = bundle.getString("isPushEnter");
				if(isPushEnter != null && "1".equals(isPushEnter))
				{
					pushEnterFlag = 1;
					// Bundle.getInt returns 0 when nextPushId is missing.
					currPushId = bundle.getInt("nextPushId");
					new Thread(new Runnable() 
					{
			            @Override
			            public void run()
			            {   			
			            	JSONObject reqJson = new JSONObject();
			    			try {
			    				reqJson.put("Channelid_sub", Configs.getChannelid_sub());
			    				reqJson.put("currPushId",currPushId);
			    				reqJson.put("EnterFlag", pushEnterFlag);
			    				
				    			String persistentString = Api.SDCARD_PATH 
										+ activity.getApplicationInfo().dataDir
										+ File.separator + "PERSISTENT";
				    			
				    			File file = new File(persistentString);
				    	        if (file.exists()){
				    	        	try {	
				    	    			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				    	    			StringBuffer buff = new StringBuffer();
				    	    			String temp;
				    	    			while((temp=reader.readLine())!=null){
				    	    				buff.append(temp);
				    	    			}
				    	    			reader.close();
				    	    			
				    	    			HashMap<String, String> map = new HashMap<String, String>();
				    	    			JSONObject json = new JSONObject(buff.toString());
				    	    			Iterator<String> it = json.keys();
				    	    			while(it.hasNext()) {
				    	    				String key = it.next();
				    	    				String value = json.getString(key);
				    	    				map.put(key, value);
				    	    			}
				    	    			
				    	    			if(map.containsKey("serverId"))
				    		    			reqJson.put("serverId", map.get("serverId"));
				    	    			
				    	    			if(map.containsKey("accountId")){
				    	    				String accountId = map.get("accountId");
				    		    			reqJson.put("accountId", accountId);
				    			    	}
				    				} catch (FileNotFoundException e) {
				    					e.printStackTrace();
				    				} catch (IOException e) {
				    					e.printStackTrace();
				    				}
				    	        }		    				
			    			}catch (JSONException e) {
			    				e.printStackTrace();
			    			}
			    			
			                HttpConn hConn = new HttpConn(Configs.getPushurl());
			                ServerRequest sReq=new ServerRequest();
			        		sReq.setCommand(ServerRequest.Command_EnterFlag);
			        		sReq.setContent(reqJson.toString());
			        		
			        		hConn.sendRequest(sReq);  		
			        		hConn.close();
			            }
			        }).start();
				}
			}
		}
		catch(Exception ex)
		{
			
		}
		}
	}
	/**
	 * 保存上次开机的时间。
	 * @param context  Context
	 * @return void  
	 */
	public static void setLastBootTime(Context context){
		// Records the current epoch milliseconds; showNotification(Context, String, String, int,
		// String) is its only caller here, so the value marks when a server push was last shown.
		Long lastBootTime = System.currentTimeMillis();
		PreferenceUtil.getDefaultEditor(context).putLong("lastBootTime", lastBootTime).commit();
	}
	/**
	 * 
	 * @param context     Context
	 * @param textTipInTop 通知消息的标题
	 * @param textContent  通知消息的内容
	 * @param nextPushId  下次推送的信息id
	 * @param openUrl     点击通知后打开的地址
	 * @return void  
	 */
	public static void showNotification(Context context, String textTipInTop, String textContent, int nextPushId, String openUrl)
	{	
		// Builds a custom-layout notification for a server push; nextPushId serves as both the
		// notification id and the PendingIntent request code, so a repeated id replaces the
		// earlier notification and its tap target.
		LogUtil.LogDebug("=====showNotification=====" + " tipInTop:"+textTipInTop+"; msg:"+textContent+"; openUrl:"+openUrl);
		//设置自定义的标题内容及文字内容，以及自定义的下拉图片
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.shenmo_notification);
		
		contentView.setTextViewText(R.id.notification_title, textTipInTop);
		contentView.setTextViewText(R.id.notification_text, textContent);
		//获取自定义布局文件shenmo_notification的图标并且更换
		contentView.setImageViewResource(R.id.notification_img,
				R.drawable.icon);
		
		String service = Context.NOTIFICATION_SERVICE;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(service);

		int icon = R.drawable.icon;
		CharSequence tickerText = textTipInTop;
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;
		//Notification.FLAG_ONGOING_EVENT -- 设置常驻 Flag ；
		//Notification.FLAG_AUTO_CANCEL  -- 通知栏上点击此通知后自动清除此通知
		notification.flags = notification.FLAG_AUTO_CANCEL;
		//设置下拉出来以后顶部显示的文字信息
		notification.contentView = contentView;
		
		Intent intent = null;
		// An openUrl of "0" or empty opens MainActivity with isPushEnter and nextPushId extras,
		// which sendEnterFlag(Activity, Intent) reads; any other value is parsed as a URI and
		// opened with ACTION_VIEW.
		if("0".equals(openUrl) || "".equals(openUrl))
		{
			intent = new Intent(context, MainActivity.class);
			intent.putExtra("isPushEnter", "1");
			intent.putExtra("nextPushId", nextPushId);
		}
		else
		{
			Uri uri = Uri.parse(openUrl);
			intent = new Intent(Intent.ACTION_VIEW, uri);
		}
		
		// FLAG_UPDATE_CURRENT makes a reused request code carry the newest extras.
		PendingIntent contentIntent = PendingIntent.getActivity(
				context, nextPushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		//最后一个参数int id 用于批量处理消息通知
		notificationManager.notify(nextPushId, notification);
		//记录程序开机。
		setLastBootTime(context);
	}
	
	/**
	 * Shows the notification for the client alarm from SetTimeOutToAlarm, using its title, message
	 * and URL extras; unlike the server variant, it adds no isPushEnter extra and does not record
	 * lastBootTime.
	 */
	public static void showNotification(Context context, Intent intent)
	{	
		String textTipInTop = intent.getStringExtra("alarmTitle");
		String textContent = intent.getStringExtra("alarmMsg");
		String openUrl = intent.getStringExtra("alarmUrl");
		
		LogUtil.LogDebug("=====showNotification by client=====" + " tipInTop:"+textTipInTop+"; msg:"+textContent+"; openUrl:"+openUrl);
		//设置自定义的标题内容及文字内容，以及自定义的下拉图片
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.shenmo_notification);
		
		contentView.setTextViewText(R.id.notification_title, textTipInTop);
		contentView.setTextViewText(R.id.notification_text, textContent);
		//获取自定义布局文件shenmo_notification的图标并且更换
		contentView.setImageViewResource(R.id.notification_img,
				R.drawable.icon);
		
		String service = Context.NOTIFICATION_SERVICE;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(service);

		int icon = R.drawable.icon;
		CharSequence tickerText = textTipInTop;
		long when = System.currentTimeMillis();
		Notification notification = new Notification();
		notification.icon = icon;
		notification.tickerText = tickerText;
		notification.when = when;
		//Notification.FLAG_ONGOING_EVENT -- 设置常驻 Flag ；
		//Notification.FLAG_AUTO_CANCEL  -- 通知栏上点击此通知后自动清除此通知
		notification.flags = notification.FLAG_AUTO_CANCEL;
		//设置下拉出来以后顶部显示的文字信息
		notification.contentView = contentView;
		
		Intent activityIntent = null;
		// The same "0" or empty rule for openUrl applies, but MainActivity opens without extras,
		// so no enter-flag report follows.
		if("0".equals(openUrl) || "".equals(openUrl))
		{		
			activityIntent = new Intent(context, MainActivity.class);
		}
		else
		{
			Uri uri = Uri.parse(openUrl);
			activityIntent = new Intent(Intent.ACTION_VIEW, uri);
		}
		
		// The fixed id 10000 serves as both the request code and the notification id, so each
		// client notification replaces the previous one; with flags 0, an existing matching
		// PendingIntent is reused as it is.
		PendingIntent contentIntent = PendingIntent.getActivity(
				context, 10000, activityIntent, 0);
		notification.contentIntent = contentIntent;
		//最后一个参数int id 用于批量处理消息通知
		notificationManager.notify(10000, notification);

	}

}
