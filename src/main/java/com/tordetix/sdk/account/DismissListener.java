/*
 * Dialog button handler used by FindPasswordCallback that closes its dialog, whatever button index
 * it is given.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

class DismissListener
  implements DialogInterface.OnClickListener
{
  final FindPasswordCallback callback;

  DismissListener(FindPasswordCallback paramFindPasswordCallback)
  {
    this.callback = paramFindPasswordCallback;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
