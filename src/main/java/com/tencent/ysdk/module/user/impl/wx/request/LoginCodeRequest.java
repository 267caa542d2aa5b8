package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.framework.request.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用微信授权码登录：后台以授权码换取用户的票据
 */
public class LoginCodeRequest extends BaseRequest {
    private final String openId;
    private final String code;

    public LoginCodeRequest(String openId, String code, RequestCallback callback) {
        super(callback);
        this.openId = openId;
        this.code = code;
    }

    @Override
    public String getPath() {
        return "/auth/wx_check_code";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("openid", openId);
        params.put("code", code);
    }

    @Override
    public BaseResponse createResponse() {
        return new LoginResponse();
    }
}
