/*
 * Declares the application-level hooks a channel can implement: base-context attach, creation,
 * configuration change and receiving a string config map.
 */
package com.tordetix.nsdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

public abstract interface ApplicationLifecycle
{
  public abstract void initApplication(Application application);
  public abstract void attachBaseContext(Application application, Context base);
  public abstract void onAppConfigChanged(Application application, Configuration newConfig);
  /**
   * The config is passed as plain string key/value pairs.
   */
  public abstract void setConfig(Map<String, String> config);
  public abstract void onAppCreate(Application application);
}
