/*
 * Click handler that dismisses the dialog it was built with; the RatesFragment is stored too, but
 * the click affects only the dialog.
 */
package com.taldeza.ui;

import android.app.Dialog;
import android.view.View;

class RatesDialogDismissListener implements View.OnClickListener {
   final Dialog dialog;
   final RatesFragment fragment;
   RatesDialogDismissListener(final RatesFragment fragment, final Dialog dialog) {
      this.fragment = fragment;
      this.dialog = dialog;
   }
   @Override
   public void onClick(final View view) {
      dialog.dismiss();
   }
}
