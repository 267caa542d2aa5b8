/*
 * Builds the signed JSON body for a payment order. Callers fill Builder's public fields and call
 * build. build creates the bean, which takes the app id and channel from shared state and fixes
 * srcType, and only then computes the sign from the bean's values. toJson serialises every field,
 * including that sign.
 */
package com.tordetix.nsdk.bean;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.nsdk.tool.NSdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NSignReqBean {
    String appId;
    String userId;
    String roleId;
    int serverId;
    String channel;
    String srcType;
    int money;
    private String itemSubject;
    private String itemBody;
    private String giftId;
    private String privateField;
    private String extend;
    String sign;

    /**
     * Package-private, so beans are created through Builder.build; sign stays null until build
     * assigns it.
     */
    NSignReqBean(Builder builder) {
        this.appId = C.appinfo.appId;
        this.userId = builder.userId;
        this.roleId = builder.roleId;
        this.serverId = builder.serverId;
        this.channel = NSdk.getInstance().getChannel();
        this.srcType = String.valueOf(4);
        this.money = builder.money;
        this.itemSubject = builder.itemSubject;
        this.itemBody = builder.itemBody;
        this.giftId = builder.giftId;
        this.privateField = builder.privateField;
        this.extend = builder.extend;
    }

    /**
     * If building the JSON fails, the error is logged and "{}" is returned, never null.
     */
    public String toJson() {
        String result;
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", this.appId);
            object.put("userId", this.userId);
            object.put("roleId", this.roleId);
            object.put("serverId", this.serverId);
            object.put("channel", this.channel);
            object.put("srcType", this.srcType);
            object.put("money", this.money);
            object.put("itemSubject", this.itemSubject);
            object.put("itemBody", this.itemBody);
            object.put("itemSubject", this.itemSubject);
            object.put("giftId", this.giftId);
            object.put("privateField", this.privateField);
            object.put("extend", this.extend);
            object.put("sign", this.sign);
            result = object.toString();
        } catch (JSONException e) {
            NSdkLogger.getInstance().error("", e);
            result = "{}";
        }
        return result;
    }

    public static class Builder {
        public String userId;
        public String roleId;
        public int serverId;
        public int money;
        public String itemSubject;
        public String itemBody;
        public String giftId;
        public String privateField;
        public String extend;

        /**
         * The sign is the MD5 hex of appId|userId|roleId|serverId|channel|srcType|money|appKey, so
         * serverId 3 and money 600 appear as "3" and "600". The item subject, item body, gift id,
         * private field and extend are sent but not signed, so changing them leaves the sign
         * unchanged.
         */
        public NSignReqBean build() {
            NSignReqBean bean = new NSignReqBean(this);
            StringBuilder builder = new StringBuilder(512);
            builder.append(bean.appId).append("|");
            builder.append(bean.userId).append("|");
            builder.append(bean.roleId).append("|");
            builder.append(bean.serverId).append("|");
            builder.append(bean.channel).append("|");
            builder.append(bean.srcType).append("|");
            builder.append(bean.money).append("|");
            builder.append(C.appinfo.appKey);
            String sign = Md5Util.md5Hex(builder.toString().getBytes());
            bean.sign = sign;
            return bean;
        }
    }
}
