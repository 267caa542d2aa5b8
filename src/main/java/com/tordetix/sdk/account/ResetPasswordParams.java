/*
 * Builds the SignedRequest parameters for a password reset: the account and the reset type. String
 * concatenation turns the int into text, so resetType 2 is sent as "2".
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class ResetPasswordParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String account;
  final int resetType;

  ResetPasswordParams(AccountManager manager, String account, int resetType)
  {
    manager.super();
    this.manager = manager;
    this.account = account;
    this.resetType = resetType;
  }

  @Override
  public List<AccountManager.Param> getParams() {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.manager.new Param("account", this.account));
    localArrayList.add(this.manager.new Param("resetType", "" + this.resetType));
    return localArrayList;
  }
}
