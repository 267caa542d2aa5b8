/*
 * Forwards activity lifecycle callbacks to one plugin of the activity type, built by PluginManager
 * from the configured class names. Until initPlugin has created that plugin, or when none is
 * configured or creation failed, each dispatch method only writes its log line.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.tordetix.nsdk.channel.ActivityLifecycle;
import com.tordetix.nsdk.tool.NSdkLogger;

/**
 * Activity生命周期管理类
 *
 */
final class LifecycleDispatcher
{

	private static LifecycleDispatcher instance = null;
	/**
	 * Stays null when createPlugin returns null, which happens when no activity type is configured
	 * or its class is missing.
	 */
	private ActivityLifecycle plugin = null;
	private NSdkLogger logger = null;

	public static LifecycleDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new LifecycleDispatcher();
		}
		return instance;
	}

	private LifecycleDispatcher()
	{
		this.logger = NSdkLogger.getInstance();
	}

	public void initPlugin()
	{
		// Creation is tried only while plugin is null, so a failed attempt is retried on the next
		// call and a success is kept.
		if (null == plugin)
		{
			try
			{
				this.plugin = (ActivityLifecycle) PluginManager.getInstance()
						.createPlugin(PluginType.activity.toString());
			} catch (Exception e)
			{
				// Construction errors, and a class that does not implement ActivityLifecycle, are
				// logged rather than thrown, so startup carries on without forwarding.
				this.logger.info("组件初始化异常：", e);
			}
		}
	}

	public void dispatchBackPressed(Activity activity)
	{
		logger.logInfo("Activity生命周期onBackPressed|onBackPressed");
		// Each dispatch method logs first and forwards only when a plugin exists, so a call before
		// initPlugin just logs.
		if (plugin != null)
		{
			plugin.onBackPressed(activity);
		}
	}

	public void dispatchActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent)
	{
		logger.logInfo("Activity生命周期onActivityResult|onActivityResult");
		if (plugin != null)
		{
			plugin.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}

	public void dispatchNewIntent(Activity activity, Intent intent)
	{
		logger.logInfo("Activity生命周期onNewIntent|onNewIntent");
		if (plugin != null)
		{
			plugin.onNewIntent(activity, intent);
		}
	}

	public void dispatchConfigurationChanged(Activity activity,
			Configuration newConfig)
	{
		logger.logInfo("Activity生命周期onConfigurationChanged|onConfigurationChanged");
		if (plugin != null)
		{
			plugin.onConfigurationChanged(activity, newConfig);
		}
	}

	public void dispatchStart(Activity activity)
	{
		logger.logInfo("Activity生命周期onStart|onStart");
		if (plugin != null)
		{
			plugin.onStart(activity);
		}
	}

	public void dispatchPause(Activity activity)
	{
		logger.logInfo("Activity生命周期onPause|onPause");
		if (plugin != null)
		{
			plugin.onPause(activity);
		}
	}

	public void dispatchResume(Activity activity)
	{
		logger.logInfo("Activity生命周期onResume|onResume");
		if (plugin != null)
		{
			plugin.onResume(activity);
		}
	}

	public void dispatchStop(Activity activity)
	{
		logger.logInfo("Activity生命周期onResume|onStop");
		if (plugin != null)
		{
			plugin.onStop(activity);
		}
	}

	public void dispatchDestroy(Activity activity)
	{
		logger.logInfo("Activity生命周期onDestroy|onDestroy");
		if (plugin != null)
		{
			plugin.onDestroy(activity);
		}
	}

	public void dispatchRestart(Activity activity)
	{
		logger.logInfo("Activity生命周期onRestart|onRestart");
		if (plugin != null)
		{
			plugin.onRestart(activity);
		}
	}

}
