/*
 * When run, starts a DownloadDataTask for the stored info list, passing the VersionCheck context
 * as both constructor arguments.
 */
package com.prirotor.huancheng.update;

import java.util.ArrayList;

class VersionCheckDownloadRunnable
  implements Runnable
{
  final ArrayList infoList;
  final VersionCheck versionCheck;
  
  VersionCheckDownloadRunnable(VersionCheck versionCheck, ArrayList infoList)
  {
    this.versionCheck = versionCheck;
    this.infoList = infoList;
  }
  
  public void run()
  {
    // The list goes in as the only element of the task's varargs array.
    new DownloadDataTask(this.versionCheck.context, this.versionCheck.context).execute(new ArrayList[] { this.infoList });
  }
}
