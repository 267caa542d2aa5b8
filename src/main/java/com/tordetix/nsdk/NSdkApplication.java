/*
 * Application subclass that loads the channel config as early as attachBaseContext and has NSdk
 * build the optional channel Application proxy. It then forwards attach, configuration, create and
 * terminate events to that proxy whenever one exists.
 */
package com.tordetix.nsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tordetix.nsdk.tool.NSdkLogger;

public class NSdkApplication extends Application{
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		
		try {
			// Loaded before newApplication because the proxy receives the config map through
			// setConfig; a failure is logged and startup continues.
			ChannelConfig.getInstance().init(base);
		} catch (Exception e) {
			NSdkLogger.getInstance().error("读取/解析配置文件异常：", e);
		}
		
		NSdk.getInstance().newApplication(this);
		
		if(NSdk.getInstance().appProxy != null){
			NSdk.getInstance().appProxy.attachBaseContext(this, base);
		}		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(NSdk.getInstance().appProxy != null){
			NSdk.getInstance().appProxy.onAppConfigChanged(this, newConfig);
		}		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		if(NSdk.getInstance().appProxy != null){
			NSdk.getInstance().appProxy.initApplication(this);
		}		
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		
		if(NSdk.getInstance().appProxy != null){
			NSdk.getInstance().appProxy.onAppCreate(this);
		}
	}

}
