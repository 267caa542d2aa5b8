/*
 * Signed request that sends uid, password and newAccount as string parameters, in that order.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class RegisterRequest extends AccountManager.SignedRequest {
    final AccountManager owner;
    final CharSequence password, newAccount;
    final CharSequence uid;

    RegisterRequest(AccountManager owner, CharSequence uid, CharSequence password, CharSequence newAccount) {
        owner.super();
        this.owner = owner;
        this.uid = uid;
        this.password = password;
        this.newAccount = newAccount;
    }

    @Override
    public List<AccountManager.Param> getParams() {
        List<AccountManager.Param> params = new ArrayList<AccountManager.Param>();
        // Fields are CharSequence and are turned into strings only here, so the text is read when
        // getParams runs. A null field throws NullPointerException.
        params.add(owner.new Param("uid", uid.toString()));
        params.add(owner.new Param("password", password.toString()));
        params.add(owner.new Param("newAccount", newAccount.toString()));
        return params;
    }
}
