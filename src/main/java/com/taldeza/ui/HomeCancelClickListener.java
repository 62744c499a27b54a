/*
 * Click handler that dismisses the dialog it was built with; the Home reference is stored, but the
 * click does nothing else.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class HomeCancelClickListener implements View.OnClickListener {
	final Home home;
	final Dialog dialog;

	HomeCancelClickListener(Home home, Dialog dialog) {
		this.home = home;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
