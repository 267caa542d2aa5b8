/*
 * Handles the submit click of a recharge-card dialog. It reads the card checked in either of two
 * radio groups and takes that button's content description as the card price. It then checks that
 * the card number and password fields are filled, and passes everything to
 * AccountManager.rechargeWithCard. Each failed check shows a toast whose message is looked up
 * through owner.debugHelper, and stops without submitting.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.activity.PayPanel;
import com.tordetix.sdk.widget.ButtonDialog;
import com.tordetix.sdk.widget.ToastManager;

/**
 * 充值卡提交监听
 * 
 */
public class CardPaySubmitListener extends ButtonDialog {
    
    final RadioGroup cardTypeGroup;
    
    final RadioGroup cardPriceGroup;
    
    final Activity activity;
    
    final PayPanel owner;
    
    final EditText cardNoInput;
    
    final EditText cardPwdInput;
    
    final String cpOrderId;
    
    final String uid;
    
    final int amount;
    
    public CardPaySubmitListener(PayPanel owner, Context context, String title,
            RadioGroup cardTypeGroup, RadioGroup cardPriceGroup,
            Activity activity, EditText cardNoInput, EditText cardPwdInput,
            String cpOrderId, String uid, int amount) {
        super(context, title);
        this.owner = owner;
        this.cardTypeGroup = cardTypeGroup;
        this.cardPriceGroup = cardPriceGroup;
        this.activity = activity;
        this.cardNoInput = cardNoInput;
        this.cardPwdInput = cardPwdInput;
        this.cpOrderId = cpOrderId;
        this.uid = uid;
        this.amount = amount;
    }
    
    @Override
    public void onClick(View v) {
        // A selection in either group is enough; only when both groups are empty is the user asked
        // to pick a price.
        if (cardTypeGroup.getCheckedRadioButtonId() == -1
                && cardPriceGroup.getCheckedRadioButtonId() == -1) {
            ToastManager
                    .getInstance()
                    .show(activity,
                            owner.debugHelper.getString(activity,
                                    "pay_card_toast_sel_price"));
            return;
        }
        
        RadioButton type, price;
        type = cardTypeGroup.getCheckedRadioButtonId() != -1 ? (RadioButton) activity
                .findViewById(cardTypeGroup.getCheckedRadioButtonId())
                : null;
        // When the price group has nothing checked, the type button stands in for it; the check
        // above returned if both were empty, so one of the two is checked here.
        price = cardPriceGroup.getCheckedRadioButtonId() != -1 ? (RadioButton) activity
                .findViewById(cardPriceGroup.getCheckedRadioButtonId())
                : type;
        // The checked button's content description must hold a decimal integer: "50" gives
        // cardPrice 50, which is sent apart from the order amount.
        int cardPrice = Integer
                .valueOf(price.getContentDescription().toString());
        
        String no = cardNoInput.getText().toString();
        // The text is not trimmed, so a field holding only spaces passes this check.
        if (no.equals("")) {
            ToastManager
                    .getInstance()
                    .show(activity,
                            owner.debugHelper.getString(activity,
                                    "pay_card_toast_input_card_no"));
            return;
        }
        
        String pwd = cardPwdInput.getText().toString();
        if (pwd.equals("")) {
            ToastManager
                    .getInstance()
                    .show(activity,
                            owner.debugHelper.getString(activity,
                                    "pay_card_toast_input_card_pwd"));
            return;
        }
        
        // Any exception from the recharge call is printed and swallowed here, so the dialog shows
        // nothing for it.
        try {
            AccountManager.getInstance().rechargeWithCard(activity, cpOrderId,
                    uid, amount, cardPrice, no, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
