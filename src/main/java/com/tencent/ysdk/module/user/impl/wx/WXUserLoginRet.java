package com.tencent.ysdk.module.user.impl.wx;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * 微信登录结果：授权码与票据(过期时间为秒级时间戳)
 */
public class WXUserLoginRet extends UserLoginRet {
    public String code = "";
    public String accessToken = "";
    public String refreshToken = "";
    public long accessTokenExpire = 0;
    public long refreshTokenExpire = 0;

    public WXUserLoginRet() {
        platform = ePlatform.WX.val();
    }

    @Override
    public String toString() {
        return super.toString() + "code : " + code + "\naccessTokenExpire : " + accessTokenExpire
                + "\nrefreshTokenExpire : " + refreshTokenExpire + "\n";
    }
}
