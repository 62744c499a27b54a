package com.taldeza.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {
	final Home home;

	HomeReceiver(Home this$0) {
		home = this$0;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		new BalanceFetchThread(home).start();
	}
}
