/*
 * Closes the recharge screen by finishing RechargeActivity when clicked.
 */
package com.taldeza.ui;

import android.view.View;

class RechargeCloseClickListener implements View.OnClickListener {
	final RechargeActivity activity;
	RechargeCloseClickListener(RechargeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
