/*
 * Signs the single mobile parameter for SMS code requests through AccountManager.SignedRequest.
 */
package com.tordetix.sdk.account;

import java.util.ArrayList;
import java.util.List;

class SmsCodeRequest extends AccountManager.SignedRequest {
	final AccountManager accountManager;
	final String mobile;

	SmsCodeRequest(AccountManager accountManager, String mobile) {		
		accountManager.super();
		this.accountManager = accountManager;
		this.mobile = mobile;
	}

	@Override
	public List<AccountManager.Param> getParams() {
		List<AccountManager.Param> list = new ArrayList<AccountManager.Param>();
		// A null mobile would appear as the text null in the signed string but be left out of the
		// JSON, since put with a null value removes the key.
		list.add(accountManager.new Param("mobile", mobile));		
		return list;
	}
}
