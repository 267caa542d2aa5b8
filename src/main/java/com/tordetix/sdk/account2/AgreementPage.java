package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * <p>【用户协议页面】</p>
 * 由注册页的协议链接打开，返回键关闭
 */
public class AgreementPage extends PageBuilder {

	@Override
	public LinearLayout createView(Activity activity) {
		LinearLayout main_ll = PageViews.body(activity, "用户协议");
		ScrollView scroll = new ScrollView(activity);
		LinearLayout content_ll = new LinearLayout(activity);
		TextView content = PageViews.text(activity, content_ll, resources.getString(activity, "register_agreement_content"));
		content.setPadding(0, 20, 0, 0);
		scroll.addView(content_ll);
		main_ll.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return DialogFrame.wrap(activity, main_ll);
	}

	@Override
	public void onShow(Activity activity) {
		DialogFrame.show(activity);
	}
}
