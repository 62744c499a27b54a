/*
 * Moves Home's static pager to page index 2 when running on Gingerbread or later and the pager
 * exists; otherwise it does nothing.
 */
package com.taldeza.ui;

import android.os.Build;

class HomeSetTabRunnable implements Runnable {
	final Home home;

	HomeSetTabRunnable(Home home) {
		this.home = home;
	}

	@Override
	public void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Home.viewPager != null) {
			Home.viewPager.setCurrentItem(2);
		}
	}
}
