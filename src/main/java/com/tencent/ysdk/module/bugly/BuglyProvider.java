package com.tencent.ysdk.module.bugly;

public interface BuglyProvider {
    public void setBuglyListener(BuglyListener buglyListener);
}
