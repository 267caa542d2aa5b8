/*
 * Plain holder for one login token: a type code from the constants below, its value and its
 * expiration. The copy constructor requires a non-null src.
 */
package com.tencent.ysdk.module.user;

public class UserToken
{
    public static final int TOKEN_TYPE_QQ_ACCESS = 1;

    public static final int TOKEN_TYPE_QQ_PAY = 2;

    public static final int TOKEN_TYPE_WX_ACCESS = 3;

    public static final int TOKEN_TYPE_WX_CODE = 4;

    public static final int TOKEN_TYPE_WX_REFRESH = 5;

    /**
     * The default 0 matches none of the TOKEN_TYPE constants.
     */
    public int type = 0;

    public String value = "";

    public long expiration = 0;

    public UserToken()  {}

    public UserToken(int type, String value, long expiration){
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }

    public UserToken(UserToken src)
    {
        this.type = src.type;
        this.value = src.value;
        this.expiration = src.expiration;
    }
}
