/*
 * Clears the NotificationMsgMissed flag, then moves Home's static pager to page index 2 on
 * Gingerbread or later. The flag is cleared even when the pager is null.
 */
package com.taldeza.ui;

import android.os.Build;

class HomeSelectTabRunnable implements Runnable {
	final Home home;

	HomeSelectTabRunnable(Home home) {
		this.home = home;
	}

	@Override
	public void run() {
		home.prefs.putBoolean("NotificationMsgMissed", false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Home.viewPager != null) {
			Home.viewPager.setCurrentItem(2);
		}
	}
}
