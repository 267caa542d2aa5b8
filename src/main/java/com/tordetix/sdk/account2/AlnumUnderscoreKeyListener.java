/*
 * Limits an edit field to ASCII digits, letters and underscore, shown as plain visible text with
 * no suggestions. The owning VcodeLoginPanel is kept in holder.
 */
package com.tordetix.sdk.account2;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class AlnumUnderscoreKeyListener extends NumberKeyListener {

	/**NumberKeyListener类可以用来限制输入的字符，在其子类重写getAcceptedChars()方法即可。此处只允许输入数字、英文字母和下划线。
	 * */
    @Override  
    protected char[] getAcceptedChars() {
        // The only difference from AlnumKeyListener's set is the trailing underscore.
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_".toCharArray();  
    }
 
    AlnumUnderscoreKeyListener(VcodeLoginPanel holder) {
		super();
		this.holder = holder;
	}
	final VcodeLoginPanel holder;

	/** 输入类型为文本，不显示输入建议
     * */
    @Override  
    public int getInputType() {  
		return InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
    }  
}
