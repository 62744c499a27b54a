/*
 * Logs the user out from Home: it sets islogin to false and blanks the stored username, password,
 * brand pin and phone. It then starts LoginActivity, finishes Home and dismisses the static logout
 * dialog, which must still be set at that point.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.view.View;

class HomeLogoutClickListener implements View.OnClickListener {
	final Home home;

	HomeLogoutClickListener(Home home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
        home.prefs.putBoolean("islogin", false);
        Intent intLogin = new Intent(home.getApplicationContext(), LoginActivity.class);
        home.prefs.putString("login_username", "");
        home.prefs.putString("login_password", "");
        home.prefs.putString("login_brandpin", "");
        home.prefs.putString("login_phone", "");
        home.startActivity(intLogin);
        home.finish();
        Home.logoutDialog.dismiss();
        Home.logoutDialog = null;
	}

}
