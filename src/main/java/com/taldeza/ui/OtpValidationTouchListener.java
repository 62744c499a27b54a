/*
 * Hides the soft keyboard on any touch of the OTP screen and returns false, so the touch is not
 * consumed and the view's normal handling continues.
 */
package com.taldeza.ui;

import android.view.MotionEvent;
import android.view.View;

/* Touch listener for the OTP validation screen */
class OtpValidationTouchListener implements View.OnTouchListener {
	final OTPValidation validation;

	OtpValidationTouchListener(OTPValidation validation) {
		this.validation = validation;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		validation.hideKeyboard(validation);
		return false;
	}
}
