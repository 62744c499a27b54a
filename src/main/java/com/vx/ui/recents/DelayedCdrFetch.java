/*
 * Refreshes the recents call log once, after a delay. It runs only when the shared Home.callLogHit
 * flag is set and the stored registration state is "Registered". It then clears the flag and
 * starts the fragment's CallLogFetchTask with the stored WebCdrUrl, or shows a toast when the URL
 * is empty or the user is not registered.
 */
package com.vx.ui.recents;

import android.widget.Toast;

import com.taldeza.ui.Home;

import logging.AppLogger;

class DelayedCdrFetch implements Runnable {
    final RecentsFragment fragment;

    DelayedCdrFetch(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (Home.callLogHit) {
            if (fragment.prefs.getString("Registration").trim().equalsIgnoreCase("Registered")) {
                String webCdrUrl = fragment.prefs.getString("WebCdrUrl");
                AppLogger.log("RecentWedCdr onActivityResult called and webCdrUrl : " + webCdrUrl);
                // The flag is cleared before the fetch starts, so a later delayed run does nothing
                // until something sets it again.
                Home.callLogHit = false;
                System.out.println("webcdr" + webCdrUrl);
                if (!webCdrUrl.equalsIgnoreCase("")) {
                    fragment.new CallLogFetchTask().execute(webCdrUrl);
                } else {
                    Toast.makeText(fragment.getActivity(), "Unable to get call logs", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RecentsFragment.activity, "Please Register", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
