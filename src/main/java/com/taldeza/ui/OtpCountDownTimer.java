package com.taldeza.ui;

import android.os.CountDownTimer;

class OtpCountDownTimer extends CountDownTimer {

    @Override
    public void onFinish() {
        // Resend becomes usable again only once the full countdown has elapsed.
        this.owner.validation.resendButton.setEnabled(true);
        // -1 is ARGB 0xFFFFFFFF, opaque white.
        this.owner.validation.resendButton.setTextColor(-1);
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
