/*
 * Launch screen that loads the channel config and lifecycle plugins, fixes the orientation from
 * the config's landscape entry, and fades in a splash image over a white full-screen layout. The
 * fade animation reports to SplashAnimationListener, which is given this activity.
 * startGameActivity opens the activity class named in meta-data and then finishes the splash.
 */
package com.tordetix.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordetix.nsdk.tool.NSdkLogger;
import com.tordetix.nsdk.tool.NSdkTools;

public class NSdkSplashActivity extends Activity {

	// 开屏页动画
	private ImageView appendAnimation(boolean landscape) {
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		// Landscape stretches nsdk_splash_img across the width, while portrait shows
		// nsdk_splash_img_port at its own size; both replace the params set above. A missing
		// drawable gives getIdentifier 0, so no background is set.
		if (landscape) {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundResource(getResources().getIdentifier("nsdk_splash_img", "drawable", getPackageName()));
		} else {
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			imageView.setBackgroundResource(getResources().getIdentifier("nsdk_splash_img_port", "drawable", getPackageName()));
		}

		// Fades from transparent to opaque once over 2000 ms; with a repeat count of 0, the
		// REVERSE mode never takes effect.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setRepeatMode(Animation.REVERSE);
		alphaAnimation.setRepeatCount(0);
		alphaAnimation.setDuration(2000L);

		alphaAnimation.setAnimationListener(new SplashAnimationListener(this));

		imageView.setAnimation(alphaAnimation);
		return imageView;
	}

	// 内容视图容器
	private LinearLayout contentLayout() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundColor(Color.WHITE);
		return linearLayout;
	}

	final void startGameActivity() {
		String gameMainClassName = NSdkTools.getMetaData(this, C.MAIN_ACT_META_DATA_NAME);

		// Without the meta-data entry the splash stays open and only an error is logged.
		if (TextUtils.isEmpty(gameMainClassName)) {
			NSdkLogger.getInstance().error("无法打开游戏主界面");
			return;
		}

		try {
			Class<?> clazz = Class.forName(gameMainClassName);

			Intent intent = new Intent(this, clazz);
			startActivity(intent);
			// finish runs only after startActivity returns, so a bad class name leaves the splash
			// on screen with the error logged.
			finish();
		} catch (Exception e) {
			NSdkLogger.getInstance().error("Show the main activity exception:", e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Defaults to landscape, which also holds when config loading throws before the entry is
		// read.
		boolean landscape = true;
		try {
			ChannelConfig.getInstance().init(this);
			LifecycleDispatcher.getInstance().initPlugin();

			String landscapeStr = ChannelConfig.getInstance().configMap.get("landscape");

			if (!TextUtils.isEmpty(landscapeStr)) {
				// Boolean.parseBoolean is true only for "true" in any case, so any other non-empty
				// value, such as yes, gives portrait.
				landscape = Boolean.parseBoolean(landscapeStr);
			} else {
				landscape = true;
			}

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			if (landscape) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

		} catch (Exception e) {
			NSdkLogger.getInstance().error("闪屏初始化异常：", e);
		}

		// 开屏动画
		LinearLayout contentView = contentLayout();
		// The layout is built even after a config failure, so the splash image still shows.
		setContentView(contentView);
		ImageView splashView = appendAnimation(landscape);
		contentView.addView(splashView);
	}
}
