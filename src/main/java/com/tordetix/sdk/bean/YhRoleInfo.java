package com.tordetix.sdk.bean;

/**
 * 上报的游戏角色信息
 */
public class YhRoleInfo {
	/**
	 * 上报类型："1" 进入游戏，"2" 创建角色，"3" 角色升级
	 */
	public String dataType;
	public String roleId;
	public String uid;
	public String roleLevel;
	public String roleName;
	public String zoneId;
	public String zoneName;
	public String roleCtime;
	public String roleLevelMtime;
}
