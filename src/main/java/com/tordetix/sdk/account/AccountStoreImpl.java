package com.tordetix.sdk.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号保存在 SharedPreferences 中：每种类型一个 JSON 数组，元素为 {"username","password"}，最近使用的在前
 */
class AccountStoreImpl implements AccountStore {

	private static final String PREFS_NAME = "yhsdk_accounts";
	private static final String KEY_LAST_ACCOUNT = "last_account";

	private final SharedPreferences prefs;

	AccountStoreImpl(Context context) {
		this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public void saveAccount(AccountKey type, String account, String password) {
		List<JSONObject> accounts = listAccounts(type);
		JSONArray array = new JSONArray();
		try {
			JSONObject entry = new JSONObject();
			entry.put("username", account);
			entry.put("password", password);
			array.put(entry);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (JSONObject saved : accounts) {
			if (!account.equals(saved.optString("username"))) {
				array.put(saved);
			}
		}
		prefs.edit().putString(type.toString(), array.toString()).commit();
	}

	@Override
	public void saveLastAccount(String account) {
		prefs.edit().putString(KEY_LAST_ACCOUNT, account).commit();
	}

	@Override
	public List<JSONObject> listAccounts(AccountKey type) {
		List<JSONObject> accounts = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONArray(prefs.getString(type.toString(), "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	@Override
	public String getLastAccount() {
		return prefs.getString(KEY_LAST_ACCOUNT, null);
	}

	@Override
	public JSONObject getAccount(AccountKey key) {
		List<JSONObject> accounts = listAccounts(key);
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	@Override
	public void removeAccount(String account) {
		for (AccountKey type : AccountKey.values()) {
			JSONArray array = new JSONArray();
			for (JSONObject saved : listAccounts(type)) {
				if (!account.equals(saved.optString("username"))) {
					array.put(saved);
				}
			}
			prefs.edit().putString(type.toString(), array.toString()).commit();
		}
		if (account.equals(getLastAccount())) {
			prefs.edit().remove(KEY_LAST_ACCOUNT).commit();
		}
	}
}
