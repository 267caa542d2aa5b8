/*
 * Started service that routes each incoming intent, by its action string, to the matching static
 * handler in AlarmAction, passing itself as the context and, for most actions, the intent too. It
 * cannot be bound, so work arrives only through start requests such as those BootBroadcastReceiver
 * sends.
 */
package com.prirotor.huancheng.notifiy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prirotor.huancheng.util.LogUtil;

public class AlertService extends Service {  
    public static final String SERVICE_BOOT                  = "hc.service.action.boot";
    public static final String SERVICE_TIME_UP               = "hc.service.action.timeup";
    public static final String SERVICE_STOP_SERVICE          = "hc.service.action.stop.alarm.service";
    public static final String SERVICE_MODIFY_PUSHTIME       = "hc.service.action.modifytime.push";
    public static final String SERVICE_MODIFY_REQTIME        = "hc.service.action.modifytime.request";
    public static final String SERVICE_MODIFY_REQPUSHID      = "hc.service.action.modifytime.pushid";
	public final static String CLIENT_ALARM_TIME_UP          = "hc.client.action.timeup";
	/**
	 * Not handled in onStart; it is the broadcast action that BootBroadcastReceiver turns into
	 * SERVICE_TIME_UP or CLIENT_ALARM_TIME_UP.
	 */
	public static final String ALARM_ACTION                  = "hc.service.alarm.action";
	
    /**
     * Set to this in onCreate, which the platform runs before onStart, so the handlers never get
     * null.
     */
    Service context;
    
    @Override
    public IBinder onBind(Intent intent)
    {
    	// Returning null gives bindService callers no binder; only started requests are served.
    	return null;
    }

	public void onCreate()
	{
		super.onCreate();
		this.context = this;
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}
		
    @Override
    public void onStart(Intent intent, int startId)
    {
    	// A restarted service can receive a null intent; with nothing to dispatch, the service
    	// stops itself.
    	if(null==intent || null==intent.getAction())
    	{
    		stopSelf();
    		return ;
    	}
        super.onStart(intent, startId);
        // Any handler exception is printed and swallowed, so the service stays running; an action
        // matching no constant does nothing.
        try
        {   
        	LogUtil.LogDebug("=====AlertService:onStart ==>>  intent.getAction():"+intent.getAction());
        	
        	if(SERVICE_BOOT.equals(intent.getAction()))
        	{
        		AlarmAction.onServiceBoot(context);
        	}
        	else if (SERVICE_TIME_UP.equals(intent.getAction()))
        	{
        		AlarmAction.onTimeUp(context, intent);
            }
        	else if (CLIENT_ALARM_TIME_UP.equals(intent.getAction()))
        	{
        		AlarmAction.showNotification(context, intent);
            }
        	else if (SERVICE_MODIFY_PUSHTIME.equals(intent.getAction()))
        	{
        		AlarmAction.onModifyPushTime(context, intent);
        	}
        	else if (SERVICE_MODIFY_REQTIME.equals(intent.getAction()))
        	{
        		AlarmAction.onModifyReqTime(context, intent);
        	}
        	else if (SERVICE_MODIFY_REQPUSHID.equals(intent.getAction()))
        	{
        		AlarmAction.onModifyReqPushId(context, intent);
        	}
        	else if (SERVICE_STOP_SERVICE.equals(intent.getAction()))
        	{
        		AlarmAction.onStopService(context, intent);
            } 
        }
        catch (Exception e) { e.printStackTrace(); }
    }
    
}
