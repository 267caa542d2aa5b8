package com.tordetix.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * 自带点击事件的按钮，子类在 onClick 中处理点击
 */
public abstract class ButtonDialog extends Button implements View.OnClickListener {

    public ButtonDialog(Context context, String text) {
        super(context);
        setText(text);
        setOnClickListener(this);
    }

    @Override
    public abstract void onClick(View v);
}
