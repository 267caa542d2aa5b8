/*
 * Supplies the parameters of a SignedRequest that carries only the account name, as one "account"
 * Param built on the owning manager.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class AccountParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String account;

  AccountParams(AccountManager manager, String account)
  {
    // SignedRequest is an inner class of AccountManager, so the superclass must be bound to a
    // manager instance.
    manager.super();
    this.manager = manager;
    this.account = account;
  }

  @Override
  public List<AccountManager.Param> getParams() {
    List localList = new ArrayList();
    localList.add(this.manager.new Param("account", this.account));
    return localList;
  }
}
