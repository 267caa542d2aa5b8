package com.tordetix.sdk.account2;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 账号页面共用的视图：带标题的竖直主体、说明文字、输入框
 */
public final class PageViews {

	private PageViews() {
	}

	public static LinearLayout body(Activity activity, String title) {
		LinearLayout main_ll = new LinearLayout(activity);
		main_ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		main_ll.setOrientation(LinearLayout.VERTICAL);
		main_ll.setPadding(40, 30, 40, 30);

		TextView title_tv = new TextView(activity);
		title_tv.setText(title);
		title_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title_tv.setTextColor(Color.BLACK);
		title_tv.setGravity(Gravity.CENTER);
		main_ll.addView(title_tv);
		return main_ll;
	}

	public static TextView text(Activity activity, LinearLayout parent, String text) {
		TextView text_tv = new TextView(activity);
		text_tv.setText(text);
		text_tv.setTextColor(Color.rgb(102, 113, 136));
		parent.addView(text_tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return text_tv;
	}

	/**
	 * 单行输入框；password 为 true 时以圆点显示
	 */
	public static EditText input(Activity activity, LinearLayout parent, String hint, boolean password) {
		EditText input = new EditText(activity);
		input.setHint(hint);
		input.setSingleLine(true);
		if (password) {
			input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		parent.addView(input, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return input;
	}
}
