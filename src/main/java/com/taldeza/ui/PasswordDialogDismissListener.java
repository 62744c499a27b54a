/*
 * Click handler that dismisses the dialog it was built with; the SettingsFragment reference is
 * stored, but the click affects only that dialog.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class PasswordDialogDismissListener  implements View.OnClickListener{
   final Dialog dialog;
   final SettingsFragment settings;
   PasswordDialogDismissListener(final SettingsFragment settings, final Dialog dialog) {
      this.settings = settings;
      this.dialog = dialog;
   }
   @Override
   public void onClick(final View view) {
      dialog.dismiss();
   }
}
