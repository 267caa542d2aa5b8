/*
 * Declares the operations every pay channel offers the SDK: init with a parameter map, login,
 * logout, exit, pay, account switch, platform and toolbar control. It also returns an optional
 * ExtComponent.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;

import com.tordetix.nsdk.bean.NSPayInfo;

import java.util.Map;

public abstract interface SdkChannel
{
  /**
   * The params map carries the channel's string configuration.
   */
  public abstract void init(Activity activity, Map<String, String> params);

  public abstract void login(Activity activity);
  public abstract void logout(Activity activity);
  public abstract void exit(Activity activity);
  public abstract void pay(Activity activity, NSPayInfo payInfo);

  public abstract void accountSwitch(Activity activity);
  public abstract void platform(Activity activity);
  public abstract void hideToolBar(Activity activity);
  public abstract void showToolBar(Activity activity);

  public abstract ExtComponent getNSExtComponent();
}
