package com.tordetix.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源ID
 */
public final class ResourceHelper {

	private static ResourceHelper instance = null;

	private ResourceHelper() {
	}

	public static ResourceHelper getInstance() {
		if (instance == null) {
			instance = new ResourceHelper();
		}
		return instance;
	}

	public int getId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	public int getStringId(Context context, String name) {
		return getResourceId(context, name, "string");
	}

	private int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
