package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class PhoneRegisterParams extends AccountManager.SignedRequest
{
  final AccountManager manager;
  final String mobile;
  final String vcode;
  final String password;

  PhoneRegisterParams(AccountManager manager, String paramString1, String paramString2, String paramString3)
  {
    manager.super();
    this.manager = manager;
    this.mobile = paramString1;
    this.vcode = paramString2;
    this.password = paramString3;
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
