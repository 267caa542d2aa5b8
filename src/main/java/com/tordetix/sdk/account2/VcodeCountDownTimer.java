/*
 * Runs the panel's resend-code label through a countdown. Each tick disables the label and shows
 * the remaining whole seconds in a template. When the timer finishes, the label is enabled again
 * with the fetch-again text. Both callbacks write panel.resendView, so that view must exist before
 * the timer starts, and both read their strings through panel.resources with the stored activity.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**使用CountDownTimer实现倒计时获取验证码逻辑
 *
 */
class VcodeCountDownTimer extends CountDownTimer {

	final Activity activity;

	final VcodeLoginPanel panel ;
	/**
	 * @param millisInFuture  事件的总时长
	 * @param countDownInterval 间隔的时间单位
	 */
	VcodeCountDownTimer(VcodeLoginPanel p,long millisInFuture, long countDownInterval,Activity act) {
		super(millisInFuture, countDownInterval);
		this.panel=p;
		this.activity = act;
	}

	@Override
	public void onFinish() {
		//时间结束时，改变textView的文字显示,以便再次获取验证码
		panel.resendView.setClickable(true);
        
        //重新设置文字效果，以表明已结束
        String reget=panel.resources.getString(activity,"phone_vcode_reget")+"  ";
        SpannableStringBuilder reget_ssb = new SpannableStringBuilder(reget);
        ForegroundColorSpan reget_foregroundColorSpan = new ForegroundColorSpan(Color.rgb(128, 128, 128));
        // The whole fetch-again text, including the two trailing spaces, is grey.
        reget_ssb.setSpan(reget_foregroundColorSpan, 0, reget.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		panel.resendView.setText(reget_ssb);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		//重新设置时间显示效果，以表明正在倒计时
		long millis = millisUntilFinished/1000;
		// Clicking is turned off on every tick, so taps during the countdown do nothing until
		// onFinish turns it back on.
		panel.resendView.setClickable(false);
		String current = panel.resources.getString(activity,"phone_vcode_countdowntimer");
                
		// The index is taken from the template before formatting; if the template has no %s, this
		// is -1 and the span starts at 2.
		int start_index=current.indexOf("%s");
		
        // Pads the seconds to two digits: 7500 ms gives 7 and shows "07", and 12000 ms shows "12".
        if (millis < 10) {
			current = String.format(current, "0" + millisUntilFinished / 1000);
		} else {
			current = String.format(current, "" + millisUntilFinished / 1000);
		}
		
        SpannableStringBuilder current_ssb = new SpannableStringBuilder(current);
        ForegroundColorSpan current_foregroundColorSpan = new ForegroundColorSpan(Color.rgb(128, 128, 128));
        // Since %s becomes exactly two digits, start_index+3 starts the grey one character after
        // the number, so the number and the character after it keep the default colour.
        current_ssb.setSpan(current_foregroundColorSpan, start_index+3, current.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		
		panel.resendView.setText(current_ssb);
	}
}
