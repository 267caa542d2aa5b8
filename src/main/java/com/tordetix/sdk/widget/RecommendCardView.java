package com.tordetix.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.model.ButtonConfig;
import com.tordetix.sdk.util.ResourceHelper;
import com.tordetix.sdk.util.ScreenAdapter;

/**
 * A card with a divider on top, then a row of up to two equal cells. The first is a button with a
 * "推荐" badge, the second a plain button.
 */
public class RecommendCardView extends LinearLayout {

    private RecommendCardView(Context context) {
        super(context);
    }

    public static class RecommendCardBuilder {
        Context context;
        ButtonConfig firstItem;
        private ButtonConfig secondItem;

        private View divider;

        public RecommendCardBuilder(Context context) {
            this.context = context;
        }

        public RecommendCardView build() {
            final RecommendCardView root = new RecommendCardView(context);
            LinearLayout.LayoutParams paramsRel = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

            // Side margins are 3% of device width, for example 1080 gives 32 px. mPad is 5% of
            // device height, for example 1920 gives 96 px.
            int mPadMargin = (int) (SdkConfig.device.width * 0.03);
            int mPad = (int)(SdkConfig.device.height * 0.05);
            paramsRel.setMargins(mPadMargin, 0, mPadMargin, 0);

            root.setLayoutParams(paramsRel);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);

            //分隔线
            View div_line = new ImageView(context);
            div_line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            div_line.setBackgroundColor(Color.rgb(179,179,179));
            root.addView(div_line);

            final RecommendCardView rel = new RecommendCardView(context);
            LinearLayout.LayoutParams paramsLin = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            // The top margin is 30% of mPad (96 gives 28 px, truncated). The bottom padding below
            // is the full mPad.
            paramsLin.setMargins(0,  (int)(mPad*0.3f), 0, 0);
            rel.setLayoutParams(paramsLin);
            rel.setPadding(0,0,0, mPad);

            rel.setOrientation(LinearLayout.HORIZONTAL);

            if(firstItem != null){
                LinearLayout layout = new LinearLayout(context);
                // Width 0 with weight 1 splits the row evenly between the two cells. If one item
                // is null, the other cell takes the whole row.
                layout.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                layout.setGravity(Gravity.CENTER);
                LinearLayout layout_temp = new LinearLayout(context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

                params.setMargins(0, 0, 0, 0);
                layout_temp.setLayoutParams(params);
                layout_temp.setGravity(Gravity.LEFT);
                layout_temp.setOrientation(LinearLayout.HORIZONTAL);
                Button button = new Button(context);
                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                button.setLayoutParams(lLayoutParams);
                // Left padding is twice mPad, so 192 px at a height of 1920. It is derived from
                // height, not width.
                button.setPadding(mPad * 2, 0, 0, 0);
                button.setText(firstItem.text);
                button.setTextColor(firstItem.textColor);
                // A textSize of zero or less means unset and falls back to 18 scaled by
                // ScreenAdapter. A positive value is used as sp exactly as given, without that
                // scaling.
                if(firstItem.textSize <= 0){
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(18f, false));
                }else{
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, firstItem.textSize);
                }
                button.setBackgroundColor(Color.rgb(250,251,252));
                button.setGravity(Gravity.CENTER_VERTICAL);
                if (firstItem.icon != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(firstItem.icon.left, firstItem.icon.top,
                                                                   firstItem.icon.right, firstItem.icon.bottom);
                }
                // No listener unless the item is enabled and has an action.
                if (firstItem.enabled && firstItem.action != null) {
                    // The listener holds the builder and reads firstItem on each tap, so a later
                    // setFirstItem changes the target.
                    button.setOnClickListener(new RecommendClickListener(this));
                }
                layout_temp.addView(button);
                TextView view = new TextView(context);
                view.setText(" 推荐 ");
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(14f, false));
                view.setTextColor(Color.WHITE);
                view.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(context, "yysdk_corner_recommend"));
                layout_temp.addView(view);
                layout.addView(layout_temp);
                rel.addView(layout);
            }

            if(secondItem != null) {
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                params.setMargins(0, 0, 0, 0);
                layout.setLayoutParams(params);
                layout.setGravity(Gravity.CENTER);

                Button button = new Button(context);
                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                lLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                button.setLayoutParams(lLayoutParams);
                button.setPadding(0, 0, 0, 0);
                button.setText(secondItem.text);
                button.setTextColor(secondItem.textColor);
                // Same fallback rule as the first item: zero or less uses the scaled 18.
                if(secondItem.textSize <= 0){
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(18f, false));
                }else{
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, secondItem.textSize);
                }
                button.setBackgroundColor(Color.rgb(250,251,252));
                button.setGravity(Gravity.CENTER_VERTICAL);
                if (secondItem.icon != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(secondItem.icon.left, secondItem.icon.top,
                                                                   secondItem.icon.right, secondItem.icon.bottom);
                }
                if (secondItem.enabled && secondItem.action != null) {
                    button.setOnClickListener(new QuickRegisterClickListener(this));
                }
                layout.addView(button);

                rel.addView(layout);
            }

            root.addView(rel);
            if(divider != null) {
                root.addView(divider);
            }

            return root;
        }

        public RecommendCardBuilder setFirstItem(ButtonConfig firstButton) {
            this.firstItem = firstButton;
            return this;
        }

        public RecommendCardBuilder setSecondItem(ButtonConfig secondItem) {
            this.secondItem = secondItem;
            return this;
        }
    }

}
