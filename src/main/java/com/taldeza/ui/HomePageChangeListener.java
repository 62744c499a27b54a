/*
 * Forwards each page selected in Home's ViewPager to home.onTabChanged with the new index. The
 * scroll state and scroll offset callbacks are empty, so dragging between pages triggers nothing
 * until a page is selected.
 */
package com.taldeza.ui;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final Home home;
	HomePageChangeListener(Home home){
		this.home = home;
	}
   @Override
   public void onPageScrollStateChanged(final int state) {
   }

   @Override
   public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(final int newPosition) {
      Log.i("Home", "Crrent Position" + newPosition);
      home.onTabChanged(newPosition);

   }
}
