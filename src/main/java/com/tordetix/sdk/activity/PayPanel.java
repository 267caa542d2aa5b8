package com.tordetix.sdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordetix.sdk.OrderInfo;
import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account2.CardPaySubmitListener;
import com.tordetix.sdk.account2.PageBuilder;
import com.tordetix.sdk.util.DebugHelper;

/**
 * <p>【充值卡支付页面】</p>
 * 两行充值卡面额（两组互斥）、卡号和密码输入框，提交后按卡类充值；“其他支付方式”打开支付页面。
 * 订单取自 SdkConfig.orderInfo，返回键回调支付取消
 */
public class PayPanel extends PageBuilder {

	private static final String[][] CARD_PRICES = { { "10", "20", "30", "50" }, { "100", "200", "300", "500" } };

	public final DebugHelper debugHelper = DebugHelper.getInstance();

	@Override
	public LinearLayout createView(Activity activity) {
		OrderInfo order = SdkConfig.orderInfo;

		LinearLayout main_ll = new LinearLayout(activity);
		main_ll.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		main_ll.setOrientation(LinearLayout.VERTICAL);
		main_ll.setBackgroundColor(Color.WHITE);
		main_ll.setPadding(40, 30, 40, 30);

		TextView title = new TextView(activity);
		title.setText("充值卡支付");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		title.setTextColor(Color.BLACK);
		title.setGravity(Gravity.CENTER);
		main_ll.addView(title);

		TextView order_tv = new TextView(activity);
		order_tv.setText("商品：" + order.goodsName + "　金额：￥" + order.price / 100.0);
		main_ll.addView(order_tv);

		TextView price_tv = new TextView(activity);
		price_tv.setText("请选择充值卡面额");
		main_ll.addView(price_tv);
		RadioGroup firstGroup = createPriceGroup(activity, CARD_PRICES[0]);
		RadioGroup secondGroup = createPriceGroup(activity, CARD_PRICES[1]);
		firstGroup.setOnCheckedChangeListener(new CardPriceCheckListener(this, firstGroup, secondGroup, price_tv, activity));
		secondGroup.setOnCheckedChangeListener(new CardPriceCheckListener(this, firstGroup, secondGroup, price_tv, activity));
		main_ll.addView(firstGroup);
		main_ll.addView(secondGroup);

		EditText cardNoInput = new EditText(activity);
		cardNoInput.setHint("请输入充值卡卡号");
		cardNoInput.setSingleLine(true);
		main_ll.addView(cardNoInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		EditText cardPwdInput = new EditText(activity);
		cardPwdInput.setHint("请输入充值卡密码");
		cardPwdInput.setSingleLine(true);
		cardPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		main_ll.addView(cardPwdInput, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		main_ll.addView(new CardPaySubmitListener(this, activity, "确认充值", firstGroup, secondGroup, activity,
				cardNoInput, cardPwdInput, order.cpOrderId, order.uid, order.price));

		Button other_btn = new Button(activity);
		other_btn.setText("其他支付方式");
		other_btn.setOnClickListener(new PayOrderClickListener(this, order.cpOrderId, order.uid, order.price,
				order.gameName, order.goodsName, activity));
		main_ll.addView(other_btn);
		return main_ll;
	}

	private RadioGroup createPriceGroup(Activity activity, String[] prices) {
		RadioGroup group = new RadioGroup(activity);
		group.setOrientation(LinearLayout.HORIZONTAL);
		for (String price : prices) {
			RadioButton button = new RadioButton(activity);
			button.setId(View.generateViewId());
			button.setText(price + "元");
			button.setContentDescription(price);
			button.setOnCheckedChangeListener(new CheckedBackgroundListener(this, button, activity));
			group.addView(button);
		}
		return group;
	}

	/**
	 * 关闭页面，回调支付取消
	 */
	@Override
	public void onBackPressed(Activity activity) {
		BackHandler.handleBack(activity);
	}
}
