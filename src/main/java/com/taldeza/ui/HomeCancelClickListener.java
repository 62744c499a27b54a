package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class HomeCancelClickListener implements View.OnClickListener {
	final Home home;
	final android.app.Dialog dialog;

	HomeCancelClickListener(Home this$0, Dialog dialog) {
		home = this$0;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Dismisses only the dialog passed in; Home's own dialog fields stay untouched.
		dialog.dismiss();
	}

}
