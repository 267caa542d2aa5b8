package com.prirotor.huancheng.update;

import java.util.ArrayList;

class VersionCheckDownloadRunnable
  implements Runnable
{
  final ArrayList infoList;
  final VersionCheck versionCheck;
  
  VersionCheckDownloadRunnable(VersionCheck paramVersionCheck, ArrayList paramArrayList)
  {
    this.versionCheck = paramVersionCheck;
    this.infoList = paramArrayList;
  }
  
  public void run()
  {
    new DownloadDataTask(this.versionCheck.context, this.versionCheck.context).execute(new ArrayList[] { this.infoList });
  }
}
