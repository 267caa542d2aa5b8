package com.tencent.ysdk.framework.common;

/**
 * 回调结果基类：ret 0 成功，1 失败；flag 见 eFlag
 */
public class BaseRet {
    public int ret = 1;
    public int flag = eFlag.Error;
    public String msg = "";

    public BaseRet() {
    }

    public BaseRet(BaseRet src) {
        copy(src);
    }

    public BaseRet(int ret, int flag, String msg) {
        this.ret = ret;
        this.flag = flag;
        this.msg = msg;
    }

    public void copy(BaseRet src) {
        if (src != null) {
            this.ret = src.ret;
            this.flag = src.flag;
            this.msg = src.msg;
        }
    }

    @Override
    public String toString() {
        return "ret : " + ret + "\nflag : " + flag + "\nmsg : " + msg + "\n";
    }
}
