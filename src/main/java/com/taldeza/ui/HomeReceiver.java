/*
 * Starts a new BalanceFetchThread for every broadcast received, so overlapping broadcasts each run
 * their own fetch.
 */
package com.taldeza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {
	final Home home;

	HomeReceiver(Home home) {
		this.home = home;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new BalanceFetchThread(home).start();
	}
}
