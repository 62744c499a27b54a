package com.taldeza.ui;

import android.view.View;

class SettingsCancelClickListener implements View.OnClickListener {
   final SettingsFragment settings;
   SettingsCancelClickListener(final SettingsFragment settings) {
      this.settings = settings;
   }
   @Override
   public void onClick(final View view) {
      // Requires a non-null openDialog; the field is nulled after dismissing.
      settings.openDialog.dismiss();
      settings.openDialog = null;
   }
}
