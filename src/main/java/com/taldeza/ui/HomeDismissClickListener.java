/*
 * Dismisses Home's static logout dialog and clears the field; the dialog must be set when the
 * click arrives.
 */
package com.taldeza.ui;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener {
	final Home home;

	HomeDismissClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		Home.logoutDialog.dismiss();
		Home.logoutDialog = null;
	}

}
