/*
 * On click, moves the caret of the OTP field to the end of its text, then forwards the click to
 * the field's own clickListener if one is set.
 */
package com.taldeza.ui;

import android.view.View;

class OtpEditTextClickListener implements View.OnClickListener {
	final OtpEditText editText;

	OtpEditTextClickListener(OtpEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onClick(View v) {
		editText.setSelection(editText.getText().length());
		if (editText.clickListener != null)
			editText.clickListener.onClick(v);
	}
}
