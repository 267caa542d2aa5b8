/*
 * Uploads a crash report away from the crashing thread. The handler turns the throwable into text,
 * which is then sent as two LogService requests, first the one built by processCrashLog1 and then
 * the one built by processCrashLog2.
 */
package com.prirotor.huancheng.util;

import com.prirotor.huancheng.log.LogService;

class CrashLogRunnable
  implements Runnable
{
  final HCUncaughtExceptionHandler handler;
  final Throwable throwable;

  CrashLogRunnable(HCUncaughtExceptionHandler paramHCUncaughtExceptionHandler, Throwable paramThrowable)
  {
    this.handler = paramHCUncaughtExceptionHandler;
    this.throwable = paramThrowable;
  }

  public void run()
  {
    try
    {
      String str = this.handler.throwable2Str(this.throwable);
      LogService.sendRequestWithStr(LogService.processCrashLog1(str));
      LogService.sendRequestWithStr(LogService.processCrashLog2(str));
      return;
    }
    catch (Exception localException)
    {
      // Failures are only printed, so an upload error cannot throw back into crash handling.
      localException.printStackTrace();
    }
  }
}
