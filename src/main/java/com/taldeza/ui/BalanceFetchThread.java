/*
 * Fetches the account balance on a worker thread using the stored username, password and
 * BalanceUrl, and saves the result in preferences under BalanceValue. It then posts a
 * BalanceUpdateRunnable to the dial-pad balance view, so the view changes run on the UI thread.
 */
package com.taldeza.ui;

import android.util.Log;

import com.vx.utils.BalanceHelper;

class BalanceFetchThread extends Thread {
		final Home home;

		BalanceFetchThread(Home home) {
			this.home = home;
		}

		@Override
		public void run() {
			String bal;
			String user_name = home.prefs.getString("login_username");
			String password = home.prefs.getString("login_password");
			Log.i("Home", "Calling getBalance method ");
			String balUrl = home.prefs.getString("BalanceUrl");
			bal = BalanceHelper.getBalance(balUrl, user_name, password, home);
			home.prefs.putString("BalanceValue", bal);
			// setting balance
			home.dialpadFragment.balanceView.post(new BalanceUpdateRunnable(this,
					bal));
		} // End of this.run()
	} // End of class BalanceFetchThread
