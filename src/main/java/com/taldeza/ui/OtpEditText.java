package com.taldeza.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The code field: a tap puts the cursor at the end, then reaches the listener set on it. */
public class OtpEditText extends EditText {
	OnClickListener clickListener;

	public OtpEditText(Context context) {
		super(context);
		super.setOnClickListener(new OtpEditTextClickListener(this));
	}

	public OtpEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(new OtpEditTextClickListener(this));
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
	}
}
