/*
 * Optional extension hooks for a channel; every method does nothing or returns null unless
 * overridden.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;

import com.tordetix.nsdk.bean.NSRoleInfo;

public abstract class ExtComponent
{
  //执行一些扩展工作
  public void vipinfo(Activity activity, String data){};

  public void submitLoginGameRole(Activity activity, NSRoleInfo data){};

  public String getCurrentAppId(){ return null;};
}
