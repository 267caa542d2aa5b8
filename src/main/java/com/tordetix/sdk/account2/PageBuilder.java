package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.LinearLayout;

import com.tordetix.sdk.util.DebugHelper;

/**
 * YhSDKActivity 中展示的页面：createView 生成内容视图，宿主 Activity 的生命周期、返回键和结果转交给页面
 */
public abstract class PageBuilder {

	private static final long CLICK_INTERVAL = 1000L;

	private long lastClickTime = 0L;

	/**
	 * 按名称读取字符串资源
	 */
	protected final DebugHelper resources = DebugHelper.getInstance();

	public abstract LinearLayout createView(Activity activity);

	/**
	 * 内容视图设置到宿主之后调用
	 */
	public void onShow(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed(Activity activity) {
		activity.finish();
	}

	/**
	 * 防止重复点击：距上次放行不足一秒时返回 true
	 */
	public boolean isClickBlocked() {
		long now = SystemClock.elapsedRealtime();
		if (lastClickTime > 0L && now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}
}
