/*
 * Dismisses Home's exit dialog if one is set and clears the field, so a repeated click does
 * nothing.
 */
package com.taldeza.ui;

import android.view.View;

class HomeDialogDismissListener implements View.OnClickListener {
	final Home home;

	HomeDialogDismissListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		if (home.exitDialog != null) {
			home.exitDialog.dismiss();
		}
		home.exitDialog = null;
	}

}
