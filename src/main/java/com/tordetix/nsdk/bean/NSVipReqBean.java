/*
 * Builds the signed JSON body for a member-info request. The constructor reads the app id from
 * C.appinfo, and the channel and SDK version from the NSdk singleton, so those must be ready
 * before construction. toJson then stores the role and user ids, computes the sign and serialises
 * the result.
 */
package com.tordetix.nsdk.bean;

import com.tordetix.nsdk.C;
import com.tordetix.nsdk.NSdk;
import com.tordetix.nsdk.tool.Md5Util;
import com.tordetix.nsdk.tool.NSdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class NSVipReqBean {
    private String appId;
    private String channel;
    private String sdkVersion;
    private String userId;
    private String roleId;
    private String extraParam;
    private String sign;

    public NSVipReqBean() {
        this.appId = C.appinfo.appId;
        this.channel = NSdk.getInstance().getChannel();
        this.sdkVersion = NSdk.getInstance().getSdkVersion();
    }

    /**
     * The sign is the MD5 hex of appId|channel|userId|roleId|sdkVersion|appKey, joined with "|" in
     * that order and encoded with the platform default charset. A null part is written as "null".
     * If building the JSON fails, the error is logged and an empty string is returned.
     */
    public String toJson(String roleId, String userId) {
        this.roleId = roleId;
        this.userId = userId;
        StringBuilder builder = new StringBuilder(512);
        builder.append(appId).append("|");
        builder.append(channel).append("|");
        builder.append(userId).append("|");
        builder.append(roleId).append("|");
        builder.append(sdkVersion).append("|");
        builder.append(C.appinfo.appKey);
        this.sign = Md5Util.md5Hex(builder.toString().getBytes());
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", this.appId);
            object.put("channel", this.channel);
            object.put("userId", this.userId);
            object.put("", this.roleId);
            object.put("", this.extraParam);
            object.put("version", this.sdkVersion);
            object.put("sign", this.sign);
        } catch (JSONException e) {
            NSdkLogger.getInstance().warn("组装获取会员会员信息异常：", e);
            return "";
        }
        return object.toString();
    }
}
