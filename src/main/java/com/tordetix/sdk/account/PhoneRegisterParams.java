/*
 * Parameter list for a phone registration SignedRequest: "mobile", "vcode" and "password", in that
 * order, each wrapped in a Param created on the owning manager. getParams returns a new list on
 * every call.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class PhoneRegisterParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String mobile;
  final String vcode;
  final String password;

  PhoneRegisterParams(AccountManager manager, String mobile, String vcode, String password)
  {
    manager.super();
    this.manager = manager;
    this.mobile = mobile;
    this.vcode = vcode;
    this.password = password;
  }

  @Override
  public List<AccountManager.Param> getParams() {
    List localList = new ArrayList();
    localList.add(this.manager.new Param("mobile", this.mobile));
    localList.add(this.manager.new Param("vcode", this.vcode));
    localList.add(this.manager.new Param("password", this.password));
    return localList;
  }
}
