package com.tordetix.sdk.util;

import com.tordetix.sdk.SdkConfig;

/**
 * 按屏幕大小缩放字号：以短边 360dp 的屏幕为基准
 */
public final class ScreenAdapter {

	private static final float BASE_SHORT_SIDE_DP = 360f;

	private static ScreenAdapter instance = null;

	private ScreenAdapter() {
	}

	public static ScreenAdapter getInstance() {
		if (instance == null) {
			instance = new ScreenAdapter();
		}
		return instance;
	}

	/**
	 * @param size 基准屏幕上的字号（sp）
	 * @param shrinkOnly 为 true 时只在小屏上缩小，大屏上不放大
	 * @return 当前屏幕上的字号（sp）
	 */
	public float scaleTextSize(float size, boolean shrinkOnly) {
		if (SdkConfig.device == null || SdkConfig.device.densityDpi <= 0) {
			return size;
		}
		int shortSide = Math.min(SdkConfig.device.width, SdkConfig.device.height);
		float scale = shortSide * 160f / SdkConfig.device.densityDpi / BASE_SHORT_SIDE_DP;
		if (shrinkOnly && scale > 1f) {
			scale = 1f;
		}
		return size * scale;
	}
}
