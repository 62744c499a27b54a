package com.taldeza.ui;

import android.view.View;

class SettingsCloseClickListener implements View.OnClickListener {
   final SettingsFragment settings;
   SettingsCloseClickListener(final SettingsFragment settings) {
      this.settings = settings;
   }
   @Override
   public void onClick(final View view) {
      // Requires a non-null logoutDialog; the field is nulled after dismissing.
      settings.logoutDialog.dismiss();
      settings.logoutDialog = null;
   }
}
