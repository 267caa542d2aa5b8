/*
 * Builds the parameters of a SignedRequest that registers by account name. getParams returns a new
 * list of three Param entries, "account", "vcode" and "password", in that order, each created on
 * the owning manager.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class AccountRegisterParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String account;
  final String vcode;
  final String password;

  AccountRegisterParams(AccountManager manager, String account, String vcode, String password)
  {
    // The qualified super call binds the inner SignedRequest to this manager.
    manager.super();
    this.manager = manager;
    this.account = account;
    this.vcode = vcode;
    this.password = password;
  }

  @Override
  public List<AccountManager.Param> getParams() {
    List localList = new ArrayList();
    localList.add(this.manager.new Param("account", this.account));
    localList.add(this.manager.new Param("vcode", this.vcode));
    localList.add(this.manager.new Param("password", this.password));
    return localList;
  }
}
