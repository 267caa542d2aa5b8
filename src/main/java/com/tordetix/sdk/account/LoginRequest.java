/*
 * Signed request that sends the account and password given at construction as "account" and
 * "password", in that order. getParams builds a new list on every call.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class LoginRequest extends AccountManager.SignedRequest {
    final AccountManager owner;
    final String account;
    final String password;

    LoginRequest(AccountManager owner, String account, String password) {
        owner.super();
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public List<AccountManager.Param> getParams() {
        List<AccountManager.Param> params = new ArrayList<AccountManager.Param>();
        params.add(owner.new Param("account", account));
        params.add(owner.new Param("password", password));
        return params;
    }
}
