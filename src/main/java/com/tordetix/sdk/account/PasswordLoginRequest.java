/*
 * Supplies the password-login parameters, account and then password, to the signing and JSON
 * building in AccountManager.SignedRequest.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class PasswordLoginRequest extends AccountManager.SignedRequest {
	final AccountManager accountManager;
	final CharSequence account;
	final CharSequence password;
	PasswordLoginRequest(AccountManager accountManager, CharSequence account, CharSequence password) {
		// Needed because SignedRequest is an inner class of AccountManager.
		accountManager.super();
		this.accountManager = accountManager;
		this.account = account;
		this.password = password;
	}
	@Override
	public List<AccountManager.Param> getParams() {
		List<AccountManager.Param> list = new ArrayList<AccountManager.Param>();
		// List order fixes each value's position in the signed string. toString is called on both,
		// so neither may be null.
		list.add(accountManager.new Param("account",account.toString()));
		list.add(accountManager.new Param("password", password.toString()));
		return list;
	}
}
