package com.tordetix.sdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.YhSDKActivity;
import com.tordetix.sdk.activity.ActivityLayout;
import com.tordetix.sdk.util.ScreenAdapter;
import com.tordetix.sdk.util.DebugHelper;

/**
 * 用户协议视图
 */
public abstract class AgreementView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Activity activity = null;

    private DebugHelper stringResolver = null;

    private ScreenAdapter screenAdapter = null;

    /**
     * Builds the whole view inside the constructor, so the checkbox listener below already fires
     * while this constructor runs.
     */
    public AgreementView(Activity activity) {
        super(activity);
        this.activity = activity;
        stringResolver = DebugHelper.getInstance();
        screenAdapter = ScreenAdapter.getInstance();
        buildViews(activity);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void buildViews(Context context) {

        CheckBox cb = new CheckBox(context);
        cb.setPadding(0, 0, 0, 0);
        cb.setText("");
        cb.setGravity(Gravity.CENTER);
        cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener is registered before setChecked(true). The box starts unchecked, so
        // onCheckedChanged is called once during construction, before any subclass constructor
        // body or field initializer has run.
        cb.setOnCheckedChangeListener(this);
        cb.setChecked(true);
        // The two leading spaces separate the label from the checkbox.
        String checkboxText = "  " + stringResolver.getString(context, "register_agreement_text");

        SpannableStringBuilder style = new SpannableStringBuilder(checkboxText);
        // The resolved text must contain 《. Otherwise indexOf returns -1 and setSpan throws.
        // Everything from the first 《 to the end is coloured.
        style.setSpan(new ForegroundColorSpan(Color.rgb(111,155,235)), checkboxText.indexOf("《"), checkboxText.length(), Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);

        Button button = new Button(context);
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(lLayoutParams);
        button.setPadding(0, 0, 0, 0);
        button.setText(style);
        button.setTextColor(Color.rgb(102,113,136));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, screenAdapter.scaleTextSize(14f, true));
        button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button.setBackgroundColor(Color.rgb(250,251,252));
        button.setOnClickListener(this);

        // Top padding is 2.5% of device height, truncated. For example, 1920 gives 48 px.
        int top = (int)(SdkConfig.device.height * 0.025);
        LinearLayout.LayoutParams agreeParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(agreeParam);
        this.setGravity(Gravity.LEFT);
        this.setPadding(0, top, 0, 0);
        this.addView(cb);
        this.addView(button);
    }

    /**
     * The whole label button is the tap target. It opens YhSDKActivity, passing the agreement
     * layout as the enum's toString value.
     */
    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, YhSDKActivity.class);
        intent.putExtra("layoutId", ActivityLayout.AGREEMENT_ACTIVITY.toString());
        activity.startActivity(intent);
    }

}
