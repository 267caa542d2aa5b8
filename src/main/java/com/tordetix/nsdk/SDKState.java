package com.tordetix.nsdk;

/**
 * SDK状态
 */
public enum SDKState
{

	/** Nsdk未初始化*/
	Default,
	/** Nsdk未完成初始化*/
	Initing,
	/** Nsdk已完成初始化*/
	Inited,
	/** Nsdk未完成登录*/
	Login,
	/** Nsdk已完成登录*/
	Logined;

}
