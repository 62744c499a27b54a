/*
 * Opens LoginActivity from Home after storing settingslogin as true, so the flag is already saved
 * when the login screen opens. Home itself is not finished.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.view.View;

class HomeSettingsLoginClickListener implements View.OnClickListener {
   final Home home;
   HomeSettingsLoginClickListener(final Home home) {
      this.home = home;
   }
   @Override
   public void onClick(final View view) {
      final Intent intlogin = new Intent(home.getApplicationContext(), LoginActivity.class);
      home.prefs.putBoolean("settingslogin", true);
      home.startActivity(intlogin);
   }
}
