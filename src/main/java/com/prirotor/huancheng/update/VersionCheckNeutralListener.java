package com.prirotor.huancheng.update;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.tmgp.tordetix.hsqy.R;
import com.prirotor.huancheng.MainActivity;

class VersionCheckNeutralListener implements DialogInterface.OnClickListener
{
  final VersionCheckDialogRunnable dialogRunnable;
  
  VersionCheckNeutralListener(VersionCheckDialogRunnable paramVersionCheckDialogRunnable)
  {
    this.dialogRunnable = paramVersionCheckDialogRunnable;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    Intent localIntent = new Intent("huancheng.update.data.check");
    SoftwareInfo localSoftwareInfo = new SoftwareInfo();
    localSoftwareInfo.setInfo(MainActivity.context.getString(R.string.cancelUpdatePatch));
    localIntent.putExtra("software", localSoftwareInfo);
    this.dialogRunnable.versionCheck.context.sendBroadcast(localIntent);
  }
}
