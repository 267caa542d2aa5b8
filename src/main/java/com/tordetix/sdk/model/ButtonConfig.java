package com.tordetix.sdk.model;

import android.graphics.drawable.Drawable;

import com.tordetix.sdk.activity.ActivityLayout;

/**
 * 页面底部按钮行中一个按钮的配置：文字、样式、图标，以及点击后打开的页面
 */
public class ButtonConfig {
	public String text;
	public int textColor;
	/**
	 * 字号（sp），不大于0时按屏幕缩放默认字号
	 */
	public float textSize;
	public boolean enabled = true;
	public ActivityLayout action;
	public Icon icon;

	public ButtonConfig(String text, int textColor, ActivityLayout action) {
		this.text = text;
		this.textColor = textColor;
		this.action = action;
	}

	/**
	 * 按钮文字四周的图标
	 */
	public static class Icon {
		public Drawable left;
		public Drawable top;
		public Drawable right;
		public Drawable bottom;
	}
}
