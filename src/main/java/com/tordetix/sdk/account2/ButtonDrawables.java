/*
 * Holds one drawable for each button state; any field not set stays null.
 */
package com.tordetix.sdk.account2;

import android.graphics.drawable.Drawable;

public class ButtonDrawables {
	public Drawable normalDrawable;
	public Drawable pressedDrawable;
	public Drawable focusedDrawable;
	public Drawable disabledDrawable;
}
