/*
 * Applies a fetched balance to both balance views, the dial pad's and the balance panel's, so the
 * two always show the same state. It is posted to a view, so it runs on the UI thread.
 */
package com.taldeza.ui;

import android.util.Log;
import android.view.View;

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
		// Null and empty are handled the same way: both views are hidden and their text cleared.
		// Otherwise each view shows the value with a dollar prefix, so 12.50 becomes $12.50.
		if (this.balance != null && this.balance.length() > 0) {
			 // Hidden views are INVISIBLE, not GONE, so they keep their layout space.
			 home.dialpadFragment.balanceView.setVisibility(View.VISIBLE);
			 home.balancePanel.balanceView.setVisibility(View.VISIBLE);
			 home.dialpadFragment.balanceView.setText("$"+ balance);
			 home.balancePanel.balanceView.setText("$"+ balance);
		} else {
			home.dialpadFragment.balanceView.setVisibility(View.INVISIBLE);
			home.balancePanel.balanceView.setVisibility(View.INVISIBLE);
			 home.dialpadFragment.balanceView.setText("");
			 home.balancePanel.balanceView.setText("");
		}
	}
}
