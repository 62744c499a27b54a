/*
 * Logs out from the settings screen: it sets islogin to false and blanks the stored username,
 * password, brand pin and phone. It then starts LoginActivity, finishes the host activity and
 * dismisses the fragment's open dialog.
 */
package com.taldeza.ui;

import android.content.Intent;
import android.view.View;

class SettingsLogoutClickListener implements View.OnClickListener {
   final SettingsFragment settings;
   SettingsLogoutClickListener(final SettingsFragment settings) {
      this.settings = settings;
   }
   @Override
   public void onClick(final View view) {
      settings.prefs.putBoolean("islogin", false);
      // The logged-out values are written around this intent's creation but before startActivity,
      // so they are already stored when LoginActivity opens.
      final Intent intLogin = new Intent(settings.getActivity(), LoginActivity.class);
      settings.prefs.putString("login_username", "");
      settings.prefs.putString("login_password", "");
      settings.prefs.putString("login_brandpin", "");
      settings.prefs.putString("login_phone", "");
      settings.startActivity(intLogin);
      settings.getActivity().finish();
      // openDialog must be non-null here; it is nulled after dismissal.
      settings.openDialog.dismiss();
      settings.openDialog = null;
   }
}
