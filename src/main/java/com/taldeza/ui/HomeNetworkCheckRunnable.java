package com.taldeza.ui;

import android.util.Log;

import b.d.a.a.i.b_2;

class HomeNetworkCheckRunnable implements Runnable {
		final Home home;

		HomeNetworkCheckRunnable(Home this$0) {
			this.home = this$0;
		}

		@Override
		public void run() {
			Log.i("Home", "mRegisterRequestHandle Called is NetworkAvailable "
					+ b_2.g(home.getApplicationContext()));
			// The register request is sent only when b_2.g returns true; otherwise nothing is
			// retried here.
			if (b_2.g(home.getApplicationContext()))
				home.sendRegisterRequest();
		}
	}
