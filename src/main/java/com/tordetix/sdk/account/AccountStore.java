package com.tordetix.sdk.account;

import java.util.List;

import org.json.JSONObject;

/**
 * Keeps saved accounts per login type plus one last-used account. A successful login writes both
 * through saveLastAccount and saveAccount.
 */
public interface AccountStore {

    /**
     * 根据类型保存在本地
     * 
     * @param type
     * @param account
     * @param password
     */
    void saveAccount(AccountKey type, String account, String password);

    /***
     * 保存最后一次登录的账号
     * 
     * @param account
     */
    void saveLastAccount(String account);

    /**
     * 根据登录方式，获取在本地保存的所有账号
     * 
     * @param type 登录类型
     * @return 账号保存列表
     */
    List<JSONObject> listAccounts(AccountKey type);

    /**
     * 返回最后一次保存的账号
     * 
     * @return 返回已保存的登陆账号
     */
    String getLastAccount();

    /**
     * 返回指定类型的账号
     * 
     * @param key 账号类型
     */
    JSONObject getAccount(AccountKey key);

    public static enum AccountKey {
        /**
         * 注册账号列表类型
         */
        account,
        /**
         * 手机账号列表类型
         */

        phone;
    }

    /**
     * 移除保存的账号
     */
    void removeAccount(String account);
}
