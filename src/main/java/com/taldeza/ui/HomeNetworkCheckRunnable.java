package com.taldeza.ui;

import android.util.Log;

import app.core.base.common.util.AppLogger;

class HomeNetworkCheckRunnable implements Runnable {
		final Home home;

		HomeNetworkCheckRunnable(Home home) {
			this.home = home;
		}

		@Override
		public void run() {
			Log.i("Home", "mRegisterRequestHandle Called is NetworkAvailable "
					+ AppLogger.isNetworkAvailable(home.getApplicationContext()));
			// The register request is sent only when AppLogger.isNetworkAvailable returns true; otherwise nothing is
			// retried here.
			if (AppLogger.isNetworkAvailable(home.getApplicationContext()))
				home.sendRegisterRequest();
		}
	}
