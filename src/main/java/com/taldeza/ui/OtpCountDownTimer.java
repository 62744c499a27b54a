/*
 * Countdown for the OTP screen whose only effect comes at the end: onFinish re-enables the
 * validation screen's resend button and sets its text to white. The ticks do nothing.
 */
package com.taldeza.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

class OtpCountDownTimer extends CountDownTimer {

    @Override
    public void onFinish() {
        this.owner.validation.resendButton.setEnabled(true);
        this.owner.validation.resendButton.setTextColor(Color.WHITE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    final OTPValidation.OtpTimerOwner owner;

    OtpCountDownTimer(final OTPValidation.OtpTimerOwner owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }
}
