package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.framework.request.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用微信票据登录：mode 1 校验 access token，mode 0 用 refresh token 换新的 access token
 */
public class LoginTokenRequest extends BaseRequest {
    public static final int MODE_REFRESH = 0;
    public static final int MODE_CHECK = 1;

    private final String openId;
    private final String accessToken;
    private final String refreshToken;
    private final int mode;

    public LoginTokenRequest(String openId, String accessToken, String refreshToken, int mode, RequestCallback callback) {
        super(callback);
        this.openId = openId;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.mode = mode;
    }

    @Override
    public String getPath() {
        return "/auth/wx_check_token";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("openid", openId);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        params.put("mode", mode);
    }

    @Override
    public BaseResponse createResponse() {
        return new LoginResponse();
    }
}
