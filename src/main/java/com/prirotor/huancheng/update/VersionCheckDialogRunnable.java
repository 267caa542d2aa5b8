/*
 * Shows the update prompt dialog, built from string resources, and hands the user's choice to two
 * listeners. Both listeners keep a reference back to this runnable, so the positive listener can
 * read the download URLs and new version name stored here.
 */
package com.prirotor.huancheng.update;

import android.app.AlertDialog;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;

class VersionCheckDialogRunnable
  implements Runnable
{
  /**
   * Read by VersionCheckPositiveListener and passed unchanged to VersionCheck.downloadData
   * together with newVersionName.
   */
  final String[] downloadUrls;
  final String newVersionName;
  final VersionCheck versionCheck;
  
  VersionCheckDialogRunnable(VersionCheck versionCheck, String[] downloadUrls, String newVersionName)
  {
    this.versionCheck = versionCheck;
    this.downloadUrls = downloadUrls;
    this.newVersionName = newVersionName;
  }
  
  public void run()
  {
    // The builder uses the VersionCheck context while the texts come from MainActivity.context, so
    // both are dereferenced here.
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.versionCheck.context);
    localBuilder.setTitle(MainActivity.context.getString(R.string.checkUpdate2));
    localBuilder.setMessage(MainActivity.context.getString(R.string.findNewPatch));
    // YES is wired to the listener that broadcasts a start notice and then starts the download.
    localBuilder.setPositiveButton(MainActivity.context.getString(R.string.YES), new VersionCheckPositiveListener(this));
    localBuilder.setNeutralButton(MainActivity.context.getString(R.string.NO), new VersionCheckNeutralListener(this));
    localBuilder.show();
  }
}
