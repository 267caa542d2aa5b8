package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.framework.YsdkCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发往YSDK后台的请求：路径 + JSON参数，回包解析为对应的 BaseResponse
 */
public abstract class BaseRequest {
    private final RequestCallback callback;

    protected BaseRequest(RequestCallback callback) {
        this.callback = callback;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public abstract String getPath();

    protected abstract void putParams(JSONObject params) throws JSONException;

    public abstract BaseResponse createResponse();

    public JSONObject getParams() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("appid", YsdkCore.getInstance().getWxAppId());
        params.put("channel", YsdkCore.getInstance().getChannelId());
        params.put("version", YsdkCore.getInstance().getSdkVersion());
        putParams(params);
        return params;
    }
}
