/*
 * Contract for the module registered as "stat"; StatApi casts that module to this type and
 * forwards its calls to it.
 */
package com.tencent.ysdk.module.stat;

import java.util.Map;

public abstract interface StatService {

    public abstract void trackEvent(String event, Map param, boolean isImmediate);

    public abstract void trackTimedEvent(String event, boolean success, long useTime, long duration, Map param, boolean isImmediate);

    public abstract String getQimei();

}
