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
import com.tordetix.sdk.util.ScreenAdapter;

/**
 * A card with an icon button cell and a text cell above a 1 px divider. The private constructor
 * means it is only created through ProductCardBuilder.
 */
public class ProductCardView extends LinearLayout {

    private ProductCardView(Context context) {
        super(context);
    }

    /**
     * Items are read when build() runs. The click listener keeps this builder and reads context
     * and firstItem again on each tap.
     */
    public static class ProductCardBuilder {
        Context context;
        ButtonConfig firstItem;
        private ButtonConfig secondItem;

        public ProductCardBuilder(Context context) {
            this.context = context;
        }

        public ProductCardView build() {
            final ProductCardView root = new ProductCardView(context);
            // Height is 12.5% of device height, for example 1920 gives 240 px. Weight 1 lets the
            // card share the parent's leftover space.
            LinearLayout.LayoutParams paramsRel = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int)(SdkConfig.device.height * 0.125), 1.0f);

            root.setLayoutParams(paramsRel);
            root.setOrientation(LinearLayout.VERTICAL);

            final ProductCardView rel = new ProductCardView(context);
            LinearLayout.LayoutParams paramsLin = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            paramsLin.setMargins(0, 0, 0, 0);
            rel.setLayoutParams(paramsLin);
            rel.setOrientation(LinearLayout.HORIZONTAL);
            rel.setGravity(Gravity.CENTER);
            // A null item leaves its cell out. With both null, the card is an empty row above the
            // divider.
            if(firstItem != null) {
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                // Left inset is 5% of device width, for example 1080 gives 54 px.
                int mPadMargin = (int) (SdkConfig.device.width * 0.05);
                params.setMargins(mPadMargin, 0, 0, 0);
                layout.setLayoutParams(params);
                layout.setGravity(Gravity.LEFT);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                Button button = new Button(context);
                LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                button.setLayoutParams(lLayoutParams);
                button.setPadding(0, 0, 0, 0);
                // This button shows only firstItem.icon. The blank text is spacing, and
                // firstItem.text is never displayed here.
                button.setText("   ");
                button.setBackgroundColor(Color.rgb(250,251,252));
                button.setGravity(Gravity.CENTER_VERTICAL);
                if (firstItem.icon != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(firstItem.icon.left, firstItem.icon.top,
                                                                   firstItem.icon.right, firstItem.icon.bottom);
                }
                // A disabled item, or one with no action, gets no listener, so tapping does
                // nothing.
                if (firstItem.enabled && firstItem.action != null) {
                    // The listener holds the builder, not the item. Calling setFirstItem after
                    // build changes what this button opens.
                    button.setOnClickListener(new ProductClickListener(this));
                }
                layout.addView(button);
                rel.addView(layout);
            }
            if(secondItem != null){
                LinearLayout layout = new LinearLayout(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                layout.setLayoutParams(params);
                layout.setGravity(Gravity.CENTER);
                TextView view = new TextView(context);
                view.setText(secondItem.text);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(22f, false));
                view.setTextColor(secondItem.textColor);
                layout.addView(view);
                rel.addView(layout);
                // The empty weighted cell after the text shares the row's weight, keeping the text
                // cell from taking the rest of the row.
                params = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
                LinearLayout layout_temp = new LinearLayout(context);
                layout_temp.setLayoutParams(params);
                rel.addView(layout_temp);
            }
            root.addView(rel);
            //分隔线
            View div_line = new ImageView(context);
            // The height is 1 raw pixel, whatever the screen density.
            div_line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
            div_line.setBackgroundColor(Color.rgb(179,179,179));
            root.addView(div_line);
            return root;
        }

        public ProductCardBuilder setFirstItem(ButtonConfig firstButton) {
            this.firstItem = firstButton;
            return this;
        }

        public ProductCardBuilder setSecondItem(ButtonConfig secondItem) {
            this.secondItem = secondItem;
            return this;
        }
    }

}
