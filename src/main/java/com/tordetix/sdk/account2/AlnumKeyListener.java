/*
 * Limits an edit field to ASCII digits and letters and shows the input as a password with no
 * suggestions. NumberKeyListener drops any other character as it is typed. The owning
 * VcodeLoginPanel is kept in holder.
 */
package com.tordetix.sdk.account2;

import android.text.InputType;
import android.text.method.NumberKeyListener;

class AlnumKeyListener extends NumberKeyListener {

	/**NumberKeyListener类可以用来限制输入的字符，在其子类重写getAcceptedChars()方法即可。此处只允许输入数字和英文字母。
	 * */
    @Override  
    protected char[] getAcceptedChars() {
        // A new array is built on each call, and underscore, space and non-ASCII letters are
        // rejected.
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();  
    }
 
  
    AlnumKeyListener(VcodeLoginPanel p) {
		super();
		holder=p;
	}
	final VcodeLoginPanel holder;


	/** 输入类型为文本密码，不显示输入建议
     * */
    @Override  
    public int getInputType() {  
        return  InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS; 
    }  
}
