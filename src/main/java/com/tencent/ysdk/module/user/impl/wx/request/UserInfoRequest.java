package com.tencent.ysdk.module.user.impl.wx.request;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.framework.request.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询微信用户信息
 */
public class UserInfoRequest extends BaseRequest {
    private final String openId;
    private final String accessToken;

    public UserInfoRequest(String openId, String accessToken, RequestCallback callback) {
        super(callback);
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public String getPath() {
        return "/relation/wx_user_info";
    }

    @Override
    protected void putParams(JSONObject params) throws JSONException {
        params.put("openid", openId);
        params.put("access_token", accessToken);
    }

    @Override
    public BaseResponse createResponse() {
        return new UserInfoResponse();
    }
}
