/*
 * Hooks into the crash reporter's callback to log each crash and attach SDK data to the report. At
 * crash start it logs the type, error and stack, then adds the SDK version and an extra message
 * from the owning BuglyModule to whatever map the parent callback returns. The second hook logs in
 * the same way and returns the module's extra bytes. Both methods are synchronized on this
 * callback, so concurrent crashes are handled one at a time.
 */
package com.tencent.ysdk.module.bugly.impl;

import com.tencent.bugly.opengame.crashreport.CrashReport;
import com.tencent.ysdk.framework.YsdkCore;
import com.tencent.ysdk.libware.util.Logger;

import java.util.HashMap;
import java.util.Map;

class BuglyCrashCallback extends CrashReport.CrashHandleCallback {

    /**
     * Supplies the extra message and data; it is set once in the constructor.
     */
    final BuglyModule module;

    BuglyCrashCallback(BuglyModule buglyModule) {
        super();
        this.module = buglyModule;
    }

    @Override
    synchronized public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        String crashTypeName = "";
        // Maps the reporter's numeric crash type to a name used only in the log: for example, 2
        // gives JAVA_NATIVE, and any value outside 0 to 3 gives unknown.
        switch (crashType) {
            case 0:
                crashTypeName = "JAVA_CRASH";
                break;
            case 1:
                crashTypeName = "JAVA_CATCH";
                break;
            case 2:
                crashTypeName = "JAVA_NATIVE";
                break;

            case 3:
                crashTypeName = "JAVA_U3D";
                break;
            default:
                crashTypeName = "unknown";
                break;
        }
        Logger.error("", "Crash Happen Type:" + crashType + " TypeName:" + crashTypeName);
        Logger.error("", "errorType:" + errorType);
        Logger.error("", "errorMessage:" + errorMessage);
        Logger.error("", "errorStack:" + errorStack);

        Map<String, String> resultMap = super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
        // The parent may return null, so a fresh map is made to make sure the two SDK keys are
        // still added.
        if (resultMap == null) {
            resultMap = new HashMap<String, String>();
        }
        resultMap.put("ysdkVersion", YsdkCore.getInstance().getSdkVersion());
        resultMap.put("ysdkExtMsg", module.getCrashExtMessage());
        return resultMap;
    }

    @Override
    synchronized public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
        String crashTypeName = "";
        switch (crashType) {
            case 0:
                crashTypeName = "JAVA_CRASH";
                break;
            case 1:
                crashTypeName = "JAVA_CATCH";
                break;
            case 2:
                crashTypeName = "JAVA_NATIVE";
                break;
            case 3:
                crashTypeName = "JAVA_U3D";
                break;
            default:
                crashTypeName = "unknown";
                break;
        }
        Logger.error("", "Crash Happen Type:" + crashType + " TypeName:" + crashTypeName);
        Logger.error("", "errorType:" + errorType);
        Logger.error("", "errorMessage:" + errorMessage);
        Logger.error("", "errorStack:" + errorStack);

        // These bytes go with the report; BuglyModule takes them from the set listener or, failing
        // that, from the native listener.
        return module.getCrashExtData();
    }

}
