/*
 * Builds a full-width, vertically stacked row: a one-pixel light grey divider above a horizontal
 * strip of up to three buttons. The caller sets any of three ButtonConfig items on the Builder and
 * then calls build(). Each non-null item gets its own cell of equal weight, so the present cells
 * share the width evenly, in first, second, third order. Each button gets its text, colour, size
 * and optional icon. When its item is enabled and has an action, it also gets a click listener
 * that holds the Builder and reads its items when tapped. Sizes come from the device dimensions in
 * SdkConfig, and the portrait or landscape choice comes from its app info.
 */
package com.tordetix.sdk.item;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.model.ButtonConfig;
import com.tordetix.sdk.util.ResourceHelper;
import com.tordetix.sdk.util.ScreenAdapter;

public class OptionRowView extends LinearLayout {

    /**
     * The constructor is private, so rows and their inner strips are created only through
     * Builder.build().
     */
    private OptionRowView(Context context) {
        super(context);
    }

    /**
     * Holds the context and the three item configurations. context, firstItem and thirdItem are
     * package-visible so the click listeners in this package can read them when a button is
     * tapped.
     */
    public static class Builder {
        Context context;
        ButtonConfig firstItem;
        private ButtonConfig secondItem;
        ButtonConfig thirdItem;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Setters may be called in any order and return the Builder for chaining; calling one
         * again replaces the earlier item.
         */
        public Builder setFirstItem(ButtonConfig firstItem) {
            this.firstItem = firstItem;
            return this;
        }

        /**
         * Returns a new view on each call. Items left null are skipped, so with all three null the
         * strip below the divider is empty.
         */
        public OptionRowView build() {
            OptionRowView item = new OptionRowView(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            int larg = (int) (SdkConfig.device.width * 0.03d);
            // smal is 5% of the device height, so a screen 1920 px high gives 96. It serves as the
            // strip's top and bottom margin and as the base for each button's left padding.
            int smal = (int) (SdkConfig.device.height * 0.05d);
            layoutParams.setMargins(0, 0, 0, 0);
            item.setLayoutParams(layoutParams);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            // 1px divider line above the button row
            ImageView image = new ImageView(this.context);
            image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
            image.setBackgroundColor(Color.rgb(230, 230, 230));
            item.addView(image);
            // The inner strip is itself an OptionRowView laid out horizontally. Its cells use
            // width 0 with weight 1, so they split the width equally.
            OptionRowView itemcontainer = new OptionRowView(this.context);
            LinearLayout.LayoutParams bottomparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
            bottomparams.setMargins(0, smal, 0, smal);
            itemcontainer.setLayoutParams(bottomparams);
            itemcontainer.setPadding(0, 0, 0, 0);
            itemcontainer.setOrientation(HORIZONTAL);
            if (firstItem != null) {

                LinearLayout leftcontainer = new LinearLayout(this.context);
                // Zero width with weight 1 lets this cell take an equal share of the strip however
                // many cells are present.
                leftcontainer.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                leftcontainer.setGravity(Gravity.CENTER);

                LinearLayout conleft = new LinearLayout(this.context);
                LinearLayout.LayoutParams leftparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                leftparams.setMargins(0, 0, 0, 0);
                conleft.setLayoutParams(leftparams);
                conleft.setGravity(Gravity.LEFT);
                conleft.setOrientation(LinearLayout.HORIZONTAL);

                Button leftBtn = new Button(this.context);
                leftBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // Landscape uses a quarter of smal as left padding and portrait uses the full
                // value; with smal at 96 that is 24 px versus 96 px.
                if (!SdkConfig.appInfo.isPortait) {
                    leftBtn.setPadding(smal / 4, 0, 0, 0);
                } else {
                    leftBtn.setPadding(smal * 1, 0, 0, 0);
                }
                leftBtn.setText(this.firstItem.text);
                leftBtn.setTextColor(this.firstItem.textColor);
                // A size of zero or below counts as unset, so the scaled 16 sp default is used
                // instead of the configured value.
                if (this.firstItem.textSize <= 0.0f) {
                    leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(16.0f, false));
                } else {
                    leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.firstItem.textSize);
                }
                leftBtn.setBackgroundColor(Color.rgb(255, 255, 255));
                leftBtn.setGravity(Gravity.CENTER_VERTICAL);
                // The icon's four sides are applied only when an icon object is set; without one
                // the button shows text only.
                if (!(firstItem.icon == null)) {
                    leftBtn.setCompoundDrawablesWithIntrinsicBounds(firstItem.icon.left,firstItem.icon.top,firstItem.icon.right,firstItem.icon.bottom);
                }
                // Without both the enabled flag and an action, no listener is attached and taps do
                // nothing. Here 'this' is the Builder, not the row.
                if (this.firstItem.enabled && this.firstItem.action != null) {
                    leftBtn.setOnClickListener(new PrimaryClickListener(this));
                }
                conleft.addView(leftBtn);

                // A small badge text view follows the first button inside the same wrap-content
                // holder, so it sits just to the right of the button; only the first cell gets
                // one.
                TextView tvleft = new TextView(this.context);
                tvleft.setText("荐");
                tvleft.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(10.0f, false));
                tvleft.setTextColor(Color.WHITE);
                // The badge background is looked up by resource name each time build() runs.
                tvleft.setBackgroundResource(ResourceHelper.getInstance().getDrawableId(this.context,"yhsdk_corner_recommend"));
                conleft.addView(tvleft);

                leftcontainer.addView(conleft);
                itemcontainer.addView(leftcontainer);

            }
            if (this.secondItem != null) {

                LinearLayout centercontainer = new LinearLayout(this.context);
                centercontainer.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                centercontainer.setGravity(Gravity.CENTER);

                LinearLayout conright = new LinearLayout(this.context);
                LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                rightparams.setMargins(0, 0, 0, 0);
                conright.setLayoutParams(rightparams);
                conright.setGravity(Gravity.CENTER_HORIZONTAL);
                conright.setOrientation(LinearLayout.HORIZONTAL);

                Button centerBtn = new Button(this.context);
                centerBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // The second button's landscape padding is half of smal rather than a quarter, for
                // example 48 px when smal is 96.
                if (!SdkConfig.appInfo.isPortait) {
                    centerBtn.setPadding(smal / 2, 0, 0, 0);
                } else {
                    centerBtn.setPadding(smal * 1, 0, 0, 0);
                }
                centerBtn.setText(this.secondItem.text);
                centerBtn.setTextColor(this.secondItem.textColor);
                if (this.secondItem.textSize <= 0.0f) {
                    centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(16.0f, false));
                } else {
                    centerBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.secondItem.textSize);
                }
                centerBtn.setBackgroundColor(Color.rgb(255, 255, 255));
                centerBtn.setGravity(Gravity.CENTER_VERTICAL);
                if (!(secondItem.icon == null)) {
                    centerBtn.setCompoundDrawablesWithIntrinsicBounds(secondItem.icon.left,secondItem.icon.top,secondItem.icon.right,secondItem.icon.bottom);
                }
                if (this.secondItem.enabled && this.secondItem.action != null) {
                    // This handler ignores secondItem.action and only uses the Builder's context.
                    // An action must still be set for the listener to be attached at all.
                    centerBtn.setOnClickListener(new QuickRegisterClickListener(this));
                }
                conright.addView(centerBtn);

                centercontainer.addView(conright);
                itemcontainer.addView(centercontainer);
            }

            if (this.thirdItem != null) {

                LinearLayout rightcontainer = new LinearLayout(this.context);
                rightcontainer.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                rightcontainer.setGravity(Gravity.CENTER);

                LinearLayout conright = new LinearLayout(this.context);
                LinearLayout.LayoutParams rightparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                rightparams.setMargins(0, 0, 0, 0);
                conright.setLayoutParams(rightparams);
                conright.setGravity(Gravity.LEFT);
                conright.setOrientation(LinearLayout.HORIZONTAL);

                Button rightBtn = new Button(this.context);
                rightBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // Same quarter-or-full padding rule as the first button.
                if (!SdkConfig.appInfo.isPortait) {
                    rightBtn.setPadding(smal / 4, 0, 0, 0);
                } else {
                    rightBtn.setPadding(smal * 1, 0, 0, 0);
                }
                rightBtn.setText(this.thirdItem.text);
                rightBtn.setTextColor(this.thirdItem.textColor);
                if (this.thirdItem.textSize <= 0.0f) {
                    rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenAdapter.getInstance().scaleTextSize(16.0f, false));
                } else {
                    rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.thirdItem.textSize);
                }
                rightBtn.setBackgroundColor(Color.rgb(255, 255, 255));
                rightBtn.setGravity(Gravity.CENTER_VERTICAL);
                if (!(thirdItem.icon == null)) {
                    rightBtn.setCompoundDrawablesWithIntrinsicBounds(thirdItem.icon.left,thirdItem.icon.top,thirdItem.icon.right,thirdItem.icon.bottom);
                }
                if (this.thirdItem.enabled && this.thirdItem.action != null) {
                    // The third cell's handler checks the saved account before opening
                    // thirdItem.action.
                    rightBtn.setOnClickListener(new AccountClickListener(this));
                }
                conright.addView(rightBtn);

                rightcontainer.addView(conright);
                itemcontainer.addView(rightcontainer);

            }

            // The strip is added after the divider, which keeps the divider above the buttons.
            item.addView(itemcontainer);
            return item;
        }

        public Builder setSecondItem(ButtonConfig secondItem) {
            this.secondItem = secondItem;
            return this;
        }

        public Builder setThirdItem(ButtonConfig thirdItem) {
            this.thirdItem = thirdItem;
            return this;
        }
    }

}
