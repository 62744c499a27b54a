/*
 * Dismisses the exit dialog if present, clears it, then calls finishAffinity to end Home and the
 * activities below it that share its affinity.
 */
package com.taldeza.ui;

import android.view.View;

class HomeExitClickListener implements View.OnClickListener {
	final Home home;

	HomeExitClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		if (home.exitDialog != null) {
			home.exitDialog.dismiss();
		}
		home.exitDialog = null;
        home.finishAffinity();
	}
}
