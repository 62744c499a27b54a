/*
 * Reacts to page selection in Home's ViewPager. Only page 1, the recents tab, does anything, and
 * only while Home.callLogHit is true.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import logging.AppLogger;

class HomeTabChangeListener implements ViewPager.OnPageChangeListener {
	final Home home;

	HomeTabChangeListener(Home home) {
		this.home = home;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			break;
		case 1:
			// RecentsTabs
			AppLogger.log("Home RecentsTab selected and calloghit: "
					+ Home.callLogHit);
			if (Home.callLogHit) {
				// The action is Home.actionPrefix followed by .WEBCDRUPDATE, so a receiver must
				// register for the same prefixed action to get it.
				Intent calllogobj = new Intent(Home.actionPrefix
						+ ".WEBCDRUPDATE");
				home.sendBroadcast(calllogobj);
				Log.i("HomeScreen", ".WEBCDRUPDATE");
			}
			break;
		case 2:
			break;
		case 3:
			break;
		default:
			break;
		}
	}
}
