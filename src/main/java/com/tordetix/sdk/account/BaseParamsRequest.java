/*
 * Signed request that adds no parameters of its own; each getParams call returns a new empty list.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class BaseParamsRequest extends AccountManager.SignedRequest {
    final AccountManager owner;
    BaseParamsRequest(AccountManager owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public List<AccountManager.Param> getParams() {
        List<AccountManager.Param> params = new ArrayList<AccountManager.Param>();
        return params;
    }
}
