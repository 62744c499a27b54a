package com.taldeza.ui;

import android.view.View;

class HomeDismissClickListener implements View.OnClickListener {
	final Home home;

	HomeDismissClickListener(Home this$0) {
		home = this$0;
	}

	@Override
	public void onClick(View v) {
		// The static dialog must be non-null here; it is cleared after dismissal.
		Home.logoutDialog.dismiss();
		Home.logoutDialog = null;
	}

}
