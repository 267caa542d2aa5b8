package com.tencent.ysdk.framework.request;

import com.tencent.ysdk.framework.common.eFlag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * YSDK后台回包：ret 0 成功；失败时 ret 1，flag 为 eFlag 中的网络/后台错误码
 */
public abstract class BaseResponse {
    public int ret = 1;
    public int flag = eFlag.Error;
    public String msg = "";

    public void parse(JSONObject json) throws JSONException {
        int serverRet = json.getInt("ret");
        msg = json.optString("msg", "");
        if (serverRet == 0) {
            parseBody(json);
            ret = 0;
            flag = eFlag.Succ;
        } else {
            ret = 1;
            flag = eFlag.YSDKServerError;
            msg = "server ret:" + serverRet + ";" + msg;
        }
    }

    protected abstract void parseBody(JSONObject json) throws JSONException;

    public void setError(int flag, String msg) {
        this.ret = 1;
        this.flag = flag;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " ret:" + ret + " flag:" + flag + " msg:" + msg;
    }
}
