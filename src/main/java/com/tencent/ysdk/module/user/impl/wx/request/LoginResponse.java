package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录(授权码/票据)回包
 */
public class LoginResponse extends BaseResponse {
    public String accessToken = "";
    public long expiresIn = 0;
    public String openId = "";
    public String pf = "";
    public String pfKey = "";
    public String refreshToken = "";

    @Override
    protected void parseBody(JSONObject json) throws JSONException {
        openId = json.getString("openid");
        accessToken = json.getString("access_token");
        expiresIn = json.optLong("expires_in", 0);
        refreshToken = json.getString("refresh_token");
        pf = json.optString("pf", "");
        pfKey = json.optString("pf_key", "");
    }

    @Override
    public String toString() {
        return super.toString() + " openid:" + openId + " expires_in:" + expiresIn + " pf:" + pf;
    }
}
