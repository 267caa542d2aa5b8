/*
 * Wraps Android logging and console printing so that a message is emitted only while Api.Debug is
 * true, under the tag Api.Debug; with the flag off, each method does nothing.
 */
package com.prirotor.huancheng.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.prirotor.huancheng.update.Api;

public class LogUtil
{
  /**
   * Shows a long toast telling the developer to set Api.Debug to false for the release package.
   */
  public static void CheckLogIsOpen(Activity paramActivity)
  {
    if (Api.Debug)
      Toast.makeText(paramActivity, "正式包请把Api.Debug设置为false！", Toast.LENGTH_LONG).show();
  }

  public static void LogDebug(String paramString)
  {
    if (Api.Debug)
      Log.d("Api.Debug", paramString);
  }

  public static void LogError(String paramString)
  {
    if (Api.Debug)
      Log.e("Api.Debug", paramString);
  }

  public static void LogInfo(String paramString)
  {
    if (Api.Debug)
      Log.i("Api.Debug", paramString);
  }

  public static void LogVerbose(String paramString)
  {
    if (Api.Debug)
      Log.v("Api.Debug", paramString);
  }

  public static void LogWarn(String paramString)
  {
    if (Api.Debug)
      Log.w("Api.Debug", paramString);
  }

  public static void Print(String paramString)
  {
    if (Api.Debug)
      System.out.println(paramString);
  }
}
