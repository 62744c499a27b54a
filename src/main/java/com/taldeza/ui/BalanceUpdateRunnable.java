package com.taldeza.ui;

import android.util.Log;

class BalanceUpdateRunnable implements Runnable {
	final BalanceFetchThread thread;
	final String balance;

	BalanceUpdateRunnable(BalanceFetchThread thread, String str) {
		this.thread = thread;
		this.balance = str;
	}
	
	@Override
	public void run() {
		Log.i("Home", "Bal:registrationStatusReceiver" + balance);
		Home home = thread.home;
		// A null or empty balance hides both views; otherwise both show "$" + value, e.g.
		// "$12.50".
		if (this.balance != null && this.balance.length() > 0) {
			 // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden views keep their layout space.
			 home.dialpadFragment.balanceView.setVisibility(0);
			 home.balancePanel.balanceView.setVisibility(0);
			 home.dialpadFragment.balanceView.setText("$"+ balance);
			 home.balancePanel.balanceView.setText("$"+ balance);
		} else {
			home.dialpadFragment.balanceView.setVisibility(4);
			home.balancePanel.balanceView.setVisibility(4);
			 home.dialpadFragment.balanceView.setText("");
			 home.balancePanel.balanceView.setText("");
		}
	}
}
