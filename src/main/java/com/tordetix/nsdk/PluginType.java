package com.tordetix.nsdk;

/**
 * 组件类型
 *
 */
public enum PluginType
{
	/** 渠道SDK组件*/
	sdk,
	/** 实现ActivityLifecycle的组件*/
	activity;
	
}
