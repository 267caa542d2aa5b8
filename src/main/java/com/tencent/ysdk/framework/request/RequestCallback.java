package com.tencent.ysdk.framework.request;

public interface RequestCallback {
    /*
     * data 为请求对应的 BaseResponse 子类
     */
    public void onResponse(Object data);
}
