/*
 * Keeps two radio groups working as one set of price choices. Checking a button in one group
 * clears any selection in the other, and the price label shows the panel's "pay_card_price" format
 * string filled with the checked button's content description.
 */
package com.tordetix.sdk.activity;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

class CardPriceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final PayPanel panel;
    final RadioGroup firstGroup;
    final RadioGroup secondGroup;
    final TextView priceView;
    final Activity activity;

    CardPriceCheckListener(final PayPanel panel, final RadioGroup firstGroup, final RadioGroup secondGroup,
                           final TextView priceView, final Activity activity) {
        this.panel = panel;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.priceView = priceView;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A view lookup by id only searches inside that group, so at most one of these two buttons
        // is non-null for a given id.
        RadioButton firstButton = (RadioButton) this.firstGroup.findViewById(checkedId);
        RadioButton secondButton = (RadioButton) this.secondGroup.findViewById(checkedId);
        // Keep the two groups mutually exclusive
        if (group == this.firstGroup) {
            // The other group is cleared only when it actually has a selection. If this listener
            // is also set on that group, its clearCheck call comes back here with id -1, where
            // both lookups give null and nothing changes.
            if (this.secondGroup.getCheckedRadioButtonId() != -1 && firstButton != null && firstButton.isChecked()) {
                this.secondGroup.clearCheck();
            }
        } else if (this.secondGroup == group) {
            if (this.firstGroup.getCheckedRadioButtonId() != -1 && secondButton != null && secondButton.isChecked()) {
                this.firstGroup.clearCheck();
            }
        }

        // The button's content description, not its visible text, fills the placeholder in the
        // price format.
        if (firstButton != null && firstButton.isChecked()) {
            this.priceView.setText(String.format(this.panel.debugHelper.getString(this.activity, "pay_card_price"),
                    firstButton.getContentDescription()));
        }

        if (secondButton != null && secondButton.isChecked()) {
            this.priceView.setText(String.format(this.panel.debugHelper.getString(this.activity, "pay_card_price"),
                    secondButton.getContentDescription()));
        }
    }
}
