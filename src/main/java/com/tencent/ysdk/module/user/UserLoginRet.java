/*
 * Holds the result of a login: platform, open id, user id, pf values, timestamps and a list of
 * typed tokens, alongside the fields kept by BaseRet. Both copy and the copy constructor rebuild
 * the token list from new UserToken objects, so two records share no token. The token getters
 * choose a token type from the platform and fall back to an empty token, so a missing token yields
 * its empty value instead of an exception.
 */
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.framework.common.BaseRet;
import com.tencent.ysdk.framework.common.ePlatform;

import java.util.Iterator;
import java.util.Vector;

public class UserLoginRet extends BaseRet
{
    public int platform = ePlatform.None.val();  // 登录平台
    public String open_id = "";

    public String user_id = "";

    public String pf = "";     // pf返回值

    public String pf_key = ""; // pf_key返回值

    public long create_timestamp = 0;

    public long update_timestamp = 0;

    /**
     * A raw Vector of UserToken elements; every reader casts its elements to UserToken.
     */
    public Vector token = new Vector();

    public void copy(UserLoginRet src)
    {
        // BaseRet.copy is called before the null check, so it receives src even when src is null.
        super.copy(src);

        if (src != null)
        {
            this.platform = src.platform;
            this.open_id = src.open_id;
            this.user_id = src.user_id;
            this.pf = src.pf;
            this.pf_key = src.pf_key;
            this.create_timestamp = src.create_timestamp;
            this.update_timestamp = src.update_timestamp;

            // Existing tokens are cleared first so that entries from the old record do not survive
            // the copy.
            this.token.clear();
            for (Iterator iter = src.token.iterator(); iter.hasNext();)
            {
                UserToken ele = (UserToken) iter.next();
                UserToken t = new UserToken(ele);
                this.token.add(t);
            }
        }
    }

    public String getAccessToken()
    {
        UserToken t = null;
        // WX logins use the WX access token; every other platform, including None, uses the QQ
        // access token.
        if (this.platform == ePlatform.PLATFORM_ID_WX)
        {
            t = getTokenByType(UserToken.TOKEN_TYPE_WX_ACCESS);
        }
        else
        {
            t = getTokenByType(UserToken.TOKEN_TYPE_QQ_ACCESS);
        }
        return t.value;
    }

    public String getPayToken()
    {
        UserToken t = null;
        // On WX the pay token is the WX access token, so getAccessToken and getPayToken return the
        // same value there.
        if (this.platform == ePlatform.PLATFORM_ID_WX)
        {
            t = getTokenByType(UserToken.TOKEN_TYPE_WX_ACCESS);
        }
        else
        {
            t = getTokenByType(UserToken.TOKEN_TYPE_QQ_PAY);
        }
        return t.value;
    }

    public String getRefreshToken()
    {
        UserToken t = null;
        if (this.platform == ePlatform.PLATFORM_ID_WX)
        {
            t = getTokenByType(UserToken.TOKEN_TYPE_WX_REFRESH);
        }
        else
        {
            // Only WX carries a refresh token; other platforms get the value of a fresh empty
            // token.
            t = new UserToken();
        }
        return t.value;
    }

    public UserToken getTokenByType(int type)
    {
        // A linear scan that returns the first token of the given type: the stored object itself,
        // not a copy.
        for (int i = 0; i < this.token.size(); i++)
        {
            if (((UserToken) this.token.get(i)).type == type)
            {
                return (UserToken) this.token.get(i);
            }
        }
        // Returns a new empty token instead of null, so callers can read value directly.
        return new UserToken();
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("platform : " + this.platform + "\n");
        builder.append("open_id : " + this.open_id + "\n");
        builder.append("user_id :" + this.user_id + "\n");
        builder.append("pf :" + this.pf + "\n");
        builder.append("pf_key :" + this.pf_key + "\n");

        String type = "";
        for (int i = 0; i < token.size(); i++)
        {
            UserToken token_ele = (UserToken) this.token.get(i);
            // Any type without a case is labelled Token_Unkown.
            switch (token_ele.type)
            {
                case UserToken.TOKEN_TYPE_QQ_ACCESS:
                    type = "Token_QQ_Access";
                    break;
                case UserToken.TOKEN_TYPE_QQ_PAY:
                    type = "Token_QQ_Pay";
                    break;
                case UserToken.TOKEN_TYPE_WX_ACCESS:
                    type = "Token_WX_Access";
                    break;
                case UserToken.TOKEN_TYPE_WX_REFRESH:
                    type = "Token_WX_Refresh";
                    break;
                case UserToken.TOKEN_TYPE_WX_CODE:
                    type = "Token_WX_Code";
                    break;
                default:
                    type = "Token_Unkown";
            }
            builder.append(type + " : " + token_ele.value + " expiration : " + token_ele.expiration + "\n");
        }

        // BaseRet's text sits between the header and the login fields.
        return "UserLoginRet : \n" + super.toString() + builder.toString();
    }

    public UserLoginRet()
    {
        this.platform = ePlatform.None.val();
    }

    public UserLoginRet(UserLoginRet src)
    {
        super(src);
        // A null src leaves the platform as None and the token list empty.
        this.platform = ePlatform.None.val();

        if (src != null)
        {
            this.platform = src.platform;
            this.open_id = src.open_id;
            this.user_id = src.user_id;
            this.pf = src.pf;
            this.pf_key = src.pf_key;
            this.create_timestamp = src.create_timestamp;
            this.update_timestamp = src.update_timestamp;

            for (Iterator iter = src.token.iterator(); iter.hasNext();)
            {
                UserToken ele = (UserToken) iter.next();
                UserToken t = new UserToken(ele);
                this.token.add(t);
            }
        }
    }

    public UserLoginRet(int ret, int flag, String msg, int platform)
    {
        super(ret, flag, msg);
        // Only platform is set here; the ids, pf values and tokens keep their empty defaults.
        this.platform = platform;
    }
}
