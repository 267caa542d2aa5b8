package com.tordetix.sdk.account2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * 把页面显示成居中的对话框：白色圆角边框，窗口占屏幕的八成
 */
final class DialogFrame {

	private DialogFrame() {
	}

	/**
	 * 用圆角白底包住页面内容
	 */
	static LinearLayout wrap(Activity activity, LinearLayout content) {
		LinearLayout frame = new LinearLayout(activity);
		frame.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		frame.setGravity(Gravity.CENTER);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(12f);
		content.setBackgroundDrawable(background);
		frame.addView(content);
		return frame;
	}

	/**
	 * 窗口居中，宽高取屏幕的 80%，其余部分透明
	 */
	static void show(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Window window = activity.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.8));
		window.setGravity(Gravity.CENTER);
	}
}
