package com.tordetix.nsdk.bean;

import com.tordetix.nsdk.tool.NSdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报的游戏角色信息
 *
 */
public class NSRoleInfo {
	/** 上报数据类型：1进入游戏，2创建角色，3角色升级 **/
	public String dataType;
	public String roleId;
	public String uid;
	public String roleLevel;
	public String roleName;
	public String zoneId;
	public String zoneName;
	public String roleCtime;
	public String roleLevelMtime;

	public String toJson() {
		String result;
		JSONObject object = new JSONObject();
		try {
			object.put("dataType", this.dataType);
			object.put("roleId", this.roleId);
			object.put("uid", this.uid);
			object.put("roleLevel", this.roleLevel);
			object.put("roleName", this.roleName);
			object.put("zoneId", this.zoneId);
			object.put("zoneName", this.zoneName);
			object.put("roleCtime", this.roleCtime);
			object.put("roleLevelMtime", this.roleLevelMtime);
			result = object.toString();
		} catch (JSONException e) {
			NSdkLogger.getInstance().error("", e);
			result = "{}";
		}
		return result;
	}
}
