package com.taldeza.ui;

import android.os.Build;

class HomeSetTabRunnable implements Runnable {
	final Home home;

	HomeSetTabRunnable(Home this$0) {
		home = this$0;
	}

	@Override
	public void run() {
		// Skips silently while the static pager has not been created.
		if (Build.VERSION.SDK_INT >= 9 && Home.viewPager != null) {
			Home.viewPager.setCurrentItem(2);
		}
	}
}
