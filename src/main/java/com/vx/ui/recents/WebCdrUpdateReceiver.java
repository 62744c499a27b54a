/*
 * Handles the web CDR update broadcast that RecentsFragment registers for. On each receipt it
 * checks the stored registration state and either starts a CallLogFetchTask with the stored
 * WebCdrUrl or shows a toast. Unlike DelayedCdrFetch it does not require Home.callLogHit. It still
 * clears that flag, so a pending delayed fetch will not start a second request.
 */
package com.vx.ui.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.taldeza.ui.Home;

import logging.AppLogger;

class WebCdrUpdateReceiver extends BroadcastReceiver {
    final RecentsFragment fragment;

    WebCdrUpdateReceiver(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("RecentFragment", "RecentWedCdr WebCdrUpdateReceiver ");
        AppLogger.log("RecentWedCdr WebCdrUpdateReceiver Called");
        if (fragment.prefs.getString("Registration").trim().equalsIgnoreCase("Registered")) {

            String webCdrUrl = fragment.prefs.getString("WebCdrUrl");
            AppLogger.log("RecentWedCdr WebCdrUpdateReceiver called and webCdrUrl : " + webCdrUrl);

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
