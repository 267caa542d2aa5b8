/*
 * Request parameter source with a single "mobile" entry built on the owning manager. Calling
 * toString on mobile throws NullPointerException when it is null.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class PhoneParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String mobile;

  PhoneParams(AccountManager manager, String mobile)
  {
    manager.super();
    this.manager = manager;
    this.mobile = mobile;
  }

  @Override
  public List<AccountManager.Param> getParams() {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(this.manager.new Param("mobile", this.mobile.toString()));
    return localArrayList;
  }
}
