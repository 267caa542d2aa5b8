/*
 * Installs itself as the process-wide uncaught exception handler, writes each crash trace to a
 * file, starts a background upload and then ends the process. handle(Context) stores the context
 * and registers the handler. The handler that was the default when the singleton was built is
 * kept, and it is used only for a null throwable.
 */
package com.prirotor.huancheng.util;

import android.content.Context;

import com.prirotor.huancheng.update.Api;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class HCUncaughtExceptionHandler
  implements Thread.UncaughtExceptionHandler
{
  private static HCUncaughtExceptionHandler instance = null;
  private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;
  private Context mContext;

  /**
   * The default handler at construction time is saved here; handle() installs this one afterwards.
   */
  private HCUncaughtExceptionHandler()
  {
    this.mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  public static HCUncaughtExceptionHandler getInstance()
  {
    if (instance == null)
      instance = new HCUncaughtExceptionHandler();
    return instance;
  }

  private boolean handleException(Throwable paramThrowable)
  {
    if (paramThrowable == null)
    {
      LogUtil.LogDebug("crash throwable == null!");
      return false;
    }
    // The local file is written first, synchronously, and then the upload runs on a new thread.
    saveCrashLog(throwable2Str(paramThrowable));
    new Thread(new CrashLogRunnable(this, paramThrowable)).start();
    return true;
  }

  private void saveCrashLog(String crashLog)
  {
    try
    {
      // Opening the stream truncates any existing file, so only the latest crash is kept. The path
      // uses the app data directory from mContext, which handle() sets.
      FileOutputStream localFileOutputStream = new FileOutputStream(Api.SDCARD_PATH + this.mContext.getApplicationInfo().dataDir + "/huancheng_Crash_log.txt");
      localFileOutputStream.write(crashLog.getBytes());
      localFileOutputStream.close();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
  }

  /**
   * Prints the full trace, then walks the cause chain starting with the throwable itself and
   * appends each trace in turn.
   */
  final String throwable2Str(Throwable paramThrowable)
  {
    StringWriter localStringWriter = new StringWriter();
    PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
    paramThrowable.printStackTrace(localPrintWriter);
    Throwable localThrowable;
    for (localThrowable = paramThrowable; localThrowable != null; localThrowable = localThrowable.getCause())
      localThrowable.printStackTrace(localPrintWriter);
    localPrintWriter.flush();
    localPrintWriter.close();
    return localStringWriter.toString();
  }

  public void handle(Context paramContext)
  {
    this.mContext = paramContext;
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    LogUtil.LogDebug("======uncaughtException=======");
    // A null throwable goes to the saved handler when there is one; if there is none, control
    // falls through to the kill below.
    if ((!handleException(paramThrowable)) && (this.mUncaughtExceptionHandler != null))
    {
      this.mUncaughtExceptionHandler.uncaughtException(paramThread, paramThrowable);
      return;
    }
    try
    {
      // The one-second pause gives the upload thread time to send before the process is killed; a
      // slower upload is cut off.
      Thread.sleep(1000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    android.os.Process.killProcess(android.os.Process.myPid());
    System.exit(1);
  }
}
