/*
 * Signed request carrying one parameter, "account", with the value given at construction. Each
 * getParams call builds a fresh one-element list, so changes by callers do not carry over.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class CheckAccountRequest extends AccountManager.SignedRequest {
    final AccountManager owner;
    final String account;

    CheckAccountRequest(AccountManager owner, String account) {
        owner.super();
        this.owner = owner;
        this.account = account;
    }

    @Override
    public List<AccountManager.Param> getParams() {
        List<AccountManager.Param> params = new ArrayList<AccountManager.Param>();
        params.add(owner.new Param("account", account));
        return params;
    }
}
