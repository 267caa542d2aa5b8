package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * <p>【找回密码：完成】</p>
 * Intent 中 findpwd_finish 为提示文字的资源名（含 %s，填入 contract），关闭按钮结束页面
 */
public class FindPwdFinishView extends PageBuilder {

	@Override
	public LinearLayout createView(Activity activity) {
		Intent intent = activity.getIntent();
		String message = resources.getString(activity, intent.getStringExtra("findpwd_finish"));

		LinearLayout main_ll = PageViews.body(activity, "找回密码");
		PageViews.text(activity, main_ll, String.format(message, intent.getStringExtra("contract")));
		Button close = new Button(activity);
		close.setText("关 闭");
		close.setOnClickListener(new CloseActivityListener(this, activity));
		main_ll.addView(close);
		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}
}
