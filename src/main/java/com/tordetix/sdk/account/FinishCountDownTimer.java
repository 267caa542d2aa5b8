/*
 * Countdown whose ticks do nothing. When it expires it finishes the host activity of its
 * CardRechargeTask, so the screen closes only after the delay CardRechargeTask starts it with
 * (1500 ms).
 */
package com.tordetix.sdk.account;

import android.os.CountDownTimer;

class FinishCountDownTimer extends CountDownTimer {
    final CardRechargeTask owner;

    FinishCountDownTimer(CardRechargeTask owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        owner.hostActivity.finish();
    }
}
