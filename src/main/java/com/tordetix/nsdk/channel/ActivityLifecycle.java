/*
 * Declares the activity lifecycle callbacks that a channel can receive, one per Activity event.
 * Each callback is passed the Activity it belongs to.
 */
package com.tordetix.nsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public abstract interface ActivityLifecycle
{
  public abstract void onStart(Activity activity);

  public abstract void onRestart(Activity activity);

  public abstract void onResume(Activity activity);

  public abstract void onPause(Activity activity);

  public abstract void onStop(Activity activity);

  public abstract void onDestroy(Activity activity);

  public abstract void onBackPressed(Activity activity);

  public abstract void onNewIntent(Activity activity, Intent intent);

  /**
   * The request code, result code and data are passed through unchanged from the activity's own
   * result callback.
   */
  public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

  public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);
}
